package app.repository

import com.jaltatia.tpmifi.webserver.bean.WebServerContext
import app.log.AppLog
import java.lang.reflect.InvocationTargetException

/**
 * Provides repository instances. A repository already held in the [RepositoryRegistry]
 * under the requested key is reused; otherwise the [Factory] creates one and it is stored.
 */
class RepositoryProvider(factory: Factory, repositoryStore: RepositoryRegistry) {

    private var factory: Factory? = factory
    private var repositoryStore: RepositoryRegistry? = repositoryStore

    /**
     * Returns an existing repository or creates a new one.
     *
     * @param webServerContext context passed to the factory when a repository is created
     * @param modelClass       the class of the requested repository
     * @param <T>              The type of repository
     * @return A repository that either exists in the store or created by the factory
     */
    fun <T : RepositoryBase> getRepository(webServerContext: WebServerContext, modelClass: Class<T>): T {
        // canonicalName is null for local and anonymous classes; they are rejected because they
        // could not give a stable key.
        val canonicalName = modelClass.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key joins defaultKey and the canonical name, so each repository class gets one slot
        // in the store.
        return getOrCreate("$defaultKey:$canonicalName", webServerContext, modelClass)
    }

    /**
     * A factory that creates repository instances.
     */
    interface Factory {

        /**
         * Creates a new instance of the given `Class`.
         *
         * @param <T>        a repository
         * @param modelClass a `Class` whose instance is requested
         * @return a newly created repository
         */
        fun <T : RepositoryBase> create(webServerContext: WebServerContext, modelClass: Class<T>): T
    }

    companion object {
        private val TAG = RepositoryProvider::class.java.simpleName
        private val defaultKey = RepositoryProvider::class.java.simpleName + ".DefaultKey"

        open class OnRequeryFactory {

            /**
             * Called when [RepositoryProvider] returns an already existing repository instance
             * for a given [RepositoryBase] class.
             *
             * @param repository repository instance that was returned by requery.
             */
            open fun onRequery(repository: RepositoryBase) {

            }
        }

        /**
         * `Factory` which creates repositories from the key under which they are stored,
         * passed via [KeyedFactory.createForKey].
         */
        abstract class KeyedFactory : OnRequeryFactory(), Factory {

            /**
             * Creates a new instance of the given `Class`.
             *
             * @param key a key associated with requested repository
             * @param modelClass       a `Class` whose instance is requested
             * @param <T>              a RepositoryBase
             * @return a newly created repository
             */
            abstract fun <T : RepositoryBase> createForKey(key: String, modelClass: Class<T>): T
        }

        /**
         * Creates repositories through their constructor taking a [WebServerContext].
         */
        open class DefaultFactory : Factory {


            override fun <T : RepositoryBase> create(webServerContext: WebServerContext, repositoryClass: Class<T>): T {
                return try {
                    // A repository class must declare a constructor taking exactly one
                    // WebServerContext, or NoSuchMethodException is thrown.
                    val declaredConstructor = repositoryClass.getDeclaredConstructor(WebServerContext::class.java)
                    // Lifts access checks so repositories with a non-public constructor can still
                    // be built.
                    declaredConstructor.isAccessible = true
                    declaredConstructor.newInstance(webServerContext)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $repositoryClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $repositoryClass", e)
                } catch (e: InvocationTargetException) {
                    // InvocationTargetException wraps an exception thrown inside the repository
                    // constructor itself.
                    throw RuntimeException("Cannot create an instance of $repositoryClass", e)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $repositoryClass", e)
                }
            }
        }
    }

    fun <T : RepositoryBase> getOrCreate(key: String, webServerContext: WebServerContext, modelClass: Class<T>): T {
        // With no store set, the lookup is null and every call creates an instance that is not
        // kept.
        val repository = repositoryStore?.getRepository(key)


        // isInstance is false for a null lookup and for a stored object of another class, so both
        // cases fall through to creating a new repository.
        return if (modelClass.isInstance(repository)) {
            val factory = factory
            if (factory is OnRequeryFactory) {
                // onRequery runs only when a stored instance is reused, never after a fresh
                // creation.
                factory.onRequery(repository!!)
            }
            repository as T
        } else {
            if (repository != null) {
                AppLog.info(TAG, "repository is empty")
            }

            // A KeyedFactory builds from the store key alone, so webServerContext is not passed to
            // it on this path.
            val createRepoFactory = if (factory is KeyedFactory) {
                (factory as KeyedFactory).createForKey(key, modelClass)
            } else {
                // Throws if factory is null.
                factory!!.create(webServerContext, modelClass)
            }
            // The new repository replaces whatever was stored under the key, including an object
            // of a different class.
            repositoryStore?.putRepository(key, createRepoFactory)
            createRepoFactory
        }
    }

}
