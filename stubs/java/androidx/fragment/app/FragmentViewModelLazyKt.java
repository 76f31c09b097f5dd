// Stand-in for fragment-ktx's FragmentViewModelLazyKt (androidx.fragment:fragment-ktx is not served):
// only createViewModelLazy with the store, extras and factory producers, which the app calls.
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class FragmentViewModelLazyKt {

    private FragmentViewModelLazyKt() {
    }

    /**
     * The view model of the given class from the producers' store, made by their factory with their
     * extras, on first use.
     */
    public static <VM extends ViewModel> Lazy<VM> createViewModelLazy(Fragment fragment, KClass<VM> viewModelClass,
            Function0<ViewModelStore> storeProducer, Function0<CreationExtras> extrasProducer,
            Function0<ViewModelProvider.Factory> factoryProducer) {
        // A null factoryProducer fails on first use; AndroidX uses the fragment's default factory.
        return LazyKt.lazy(() -> new ViewModelProvider(storeProducer.invoke(), factoryProducer.invoke(),
                extrasProducer.invoke()).get(JvmClassMappingKt.getJavaClass(viewModelClass)));
    }
}
