package accessibility

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Gives the view a new spoken label; later calls on the returned binder change it.
 */
fun View.bindClick(): ClickLabelBinder = ClickLabelBinder(this)

fun isAccessibilityEnabled(context: Context): Boolean {
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    return manager != null && manager.isEnabled
}

/**
 * Joins the non-empty labels with ", ".
 */
fun joinLabels(labels: Array<String>): String = labels.filter { it.isNotEmpty() }.joinToString(", ")

/**
 * Spoken label of one view: read from the supplier each time the node is built, after the extra
 * node setup given to delegate().
 */
class ClickLabelBinder(private val view: View) : AccessibilityDelegateCompat() {
    private var label: (() -> String)? = null
    private var nodeSetup: ((View, AccessibilityNodeInfoCompat) -> Unit)? = null

    init {
        // This replaces any delegate on the view, including a NodeInfoBuilder. Each bindClick
        // makes a new binder, so only the latest one applies.
        ViewCompat.setAccessibilityDelegate(view, this)
    }

    /**
     * Drops the view's own content description, so only the label given here is spoken.
     */
    fun clearLabel(): ClickLabelBinder {
        // Takes effect at once, even when no label supplier is set later.
        view.contentDescription = null
        return this
    }

    fun delegate(setup: (View, AccessibilityNodeInfoCompat) -> Unit): ClickLabelBinder {
        nodeSetup = setup
        return this
    }

    fun label(supplier: () -> String): ClickLabelBinder {
        label = supplier
        return this
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        nodeSetup?.invoke(host, info)
        // Set after nodeSetup, so the label replaces any description that nodeSetup set.
        label?.let { info.contentDescription = it() }
    }
}
