/*
 * Keeps a snapshot list in step with a source value by syncing element by element, and provides
 * the copy helpers used to store leaf values. syncSnapshot is the public entry point and delegates
 * to syncSnapshotInto. That function walks lists and object arrays, mirrors nested ones as child
 * ArrayLists, and stores each leaf through cloneValue. cloneValue tries Cloneable, then
 * Serializable, then Parcelable copying, so the snapshot holds copies instead of the source
 * objects wherever one of those copies can be made.
 */
@file:JvmName("DataBindingListAdapterKt")

package app.binding

import android.os.Parcel
import android.os.Parcelable
import app.util2.DebugLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

fun syncSnapshot(
    o: Any?,
    list: ArrayList<Any?>
) {
    syncSnapshotInto(o, list)
}

/**
 * Round-trips the object through a Parcel. Rewinding to position 0 lets readParcelable rebuild a
 * new instance with the object's own class loader, and the parcel is recycled afterwards.
 */
fun <T : Parcelable> cloneParcelable(obj: T): T {
    val parcel = Parcel.obtain()
    parcel.writeParcelable(obj, 0)
    parcel.setDataPosition(0)
    @Suppress("UNCHECKED_CAST")
    val clonedParcelable = parcel.readParcelable<Parcelable>(obj.javaClass.classLoader) as T?
    parcel.recycle()
    @Suppress("UNCHECKED_CAST")
    return clonedParcelable as T
}

/**
 * Deep-copies by writing to an in-memory Java serialization stream and reading the bytes back. Any
 * failure is printed and swallowed, and the unchecked cast then hands null to the caller despite
 * the non-null return type.
 */
fun <T : Serializable> cloneSerializableObject(obj: T): T {
    var clonedSerializable: T? = null
    try {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        objectOutputStream.close()
        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        @Suppress("UNCHECKED_CAST") clonedSerializable = objectInputStream.readObject() as T
        objectInputStream.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    @Suppress("UNCHECKED_CAST")
    return clonedSerializable as T
}

/**
 * Invokes a method declared directly on the target's runtime class, made accessible first. A null
 * target, or any lookup, access or invocation failure, yields null, and the stack trace is printed
 * only when DebugLog logging is on.
 */
private fun invokeNoArgMethod(targetInstance: Any?, methodName: String, vararg methodArgs: Any): Any? {
    if (targetInstance == null) {
        return null
    }
    var result: Any? = null
    val classes = arrayOfNulls<Class<*>>(methodArgs.size)
    methodArgs.indices.forEach { index ->
        try {
            classes[index] = Class.forName(methodArgs[index]::class.java.canonicalName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }
    try {
        val method: Method = targetInstance::class.java.getDeclaredMethod(methodName, *classes)
        if (!method.isAccessible) {
            method.isAccessible = true
        }
        result = if (methodArgs.isEmpty()) {
            method.invoke(targetInstance)
        } else {
            method.invoke(targetInstance, methodArgs)
        }
    } catch (e: NoSuchMethodException) {
        if (DebugLog.isLogEnabled()) {
            e.printStackTrace()
        }
    } catch (e: IllegalAccessException) {
        if (DebugLog.isLogEnabled()) {
            e.printStackTrace()
        }
    } catch (e: InvocationTargetException) {
        if (DebugLog.isLogEnabled()) {
            e.printStackTrace()
        }
    }
    return result
}

/**
 * Arrays, primitive ones such as IntArray included, get a shallow copy through System.arraycopy.
 * Other values have clone called reflectively on the nearest class that declares it, walking up
 * the superclasses and ending at Object at the latest.
 */
private fun cloneCloneable(value: Any): Any? {
    if (value.javaClass.isArray) {
        val length = java.lang.reflect.Array.getLength(value)
        val copy = java.lang.reflect.Array.newInstance(value.javaClass.componentType, length)
        System.arraycopy(value, 0, copy, 0, length)
        return copy
    }
    var type: Class<*>? = value.javaClass
    while (type != null) {
        try {
            val method: Method = type.getDeclaredMethod("clone")
            method.isAccessible = true
            return method.invoke(value)
        } catch (e: NoSuchMethodException) {
            type = type.superclass
        } catch (e: IllegalAccessException) {
            return null
        } catch (e: InvocationTargetException) {
            return null
        }
    }
    return null
}

/**
 * The order of checks matters: an ArrayList is both Cloneable and Serializable, so it takes the
 * clone path. Strings and boxed numbers are Serializable. Values with none of the three markers
 * are stored by reference.
 */
private fun cloneValue(value: Any?): Any? {
    return when (value) {
        is Cloneable -> cloneCloneable(value)
        is Serializable -> {
            cloneSerializableObject(value)
        }
        is Parcelable -> {
            cloneParcelable(value)
        }
        else -> value
    }
}

/**
 * A null source appends a single null, and any other non-collection value occupies slot 0.
 * Example: syncing [1, [2, 3]] into an empty list gives [1, [2, 3]] with a new inner ArrayList.
 * Syncing [1, [2, 4]] afterwards leaves slot 0 alone and recurses to replace only the inner 3.
 */
private fun syncSnapshotInto(o: Any?, list: ArrayList<Any?>) {
    if (o == null) {
        list.add(null)
        return
    }
    if (o is List<*>) {
        o.forEachIndexed { index, value ->
            if (value is List<*> || value is Array<*>) {
                if (list.size <= index) {
                    val childArrayList: ArrayList<Any?> = ArrayList()
                    list.add(childArrayList)
                    syncSnapshotInto(value, childArrayList)
                } else {
                    // A nested Array never equals an ArrayList, so array children are re-synced on
                    // every pass. A slot holding something other than an ArrayList is replaced by
                    // a fresh one first.
                    if (value != list[index]) {//如果不相等则再进一步区别
                        @Suppress("UNCHECKED_CAST") val listValue =
                            (list[index] as? ArrayList<Any?>) ?: ArrayList<Any?>().also { list[index] = it }
                        syncSnapshotInto(value, listValue)
                    }
                }
            } else {
                if (list.size <= index) {
                    list.add(cloneValue(value))
                } else {
                    if (value != list[index]) {//只有不同时去更新数据
                        list[index] = cloneValue(value)
                    }
                }
            }
        }
        //这一步是要移除原list多余的元素
        for (i in (list.size - 1) downTo o.size) {
            // Removes from the end so the remaining indexes stay valid. Example: a list of size 5
            // synced to a source of size 3 removes index 4, then index 3.
            list.removeAt(i)
        }
    } else if (o is Array<*>) {
        // Primitive arrays are not Array<*>, so they fall through to the leaf branch and are
        // copied whole.
        o.forEachIndexed { index, value ->
            if (value is List<*> || value is Array<*>) {
                if (list.size <= index) {
                    val childArrayList = ArrayList<Any?>()
                    list.add(childArrayList)
                    syncSnapshotInto(value, childArrayList)
                } else {
                    if (value != list[index]) {//如果不相等则再进一步区别
                        @Suppress("UNCHECKED_CAST") val listValue =
                            (list[index] as? ArrayList<Any?>) ?: ArrayList<Any?>().also { list[index] = it }
                        syncSnapshotInto(value, listValue)
                    }
                }
            } else {
                if (list.size <= index) {
                    list.add(cloneValue(value))
                } else {
                    if (value != list[index]) {
                        list[index] = cloneValue(value)
                    }
                }
            }
        }
        //这一步是要移除原list多余的元素
        for (i in (list.size - 1) downTo o.size) {
            list.removeAt(i)
        }
    } else {
        if (list.size == 0) {
            list.add(cloneValue(o))
        } else {
            // Types without an equals override compare by identity here, so a cloned leaf of such
            // a type never equals its source and is re-cloned on every sync.
            if (list[0] != o) {
                list[0] = cloneValue(o)
            }
        }
    }
}
