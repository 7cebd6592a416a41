/*
 * Teaches Moshi to read and write the list wrapper classes. The factory claims unqualified types
 * assignable to either wrapper base and finds the item type through the generic superclass chain.
 * The adapter reads the whole object as a map and builds the instance from its constructor and
 * fields. It then sets the list and the paging state from itemList and from hasMore or page.
 */
package com.netease.cloudmusic.network.retrofit.converter

import com.netease.cloudmusic.common.framework2.meta.KtListWallWrapper
import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * List wrappers (KtListWrapper, KtListWallWrapper and their subclasses) are lists that carry
 * paging fields. Their JSON is an object: `{"itemList":[...], "hasMore":true, ...}` for
 * KtListWrapper, `{"itemList":[...], "page":{"size":20,"cursor":"..","more":true}, ...}` for
 * KtListWallWrapper; the other keys fill the subclass's constructor parameters and fields.
 */
object KtListWrapperAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Types with qualifier annotations are left to other adapters.
        if (annotations.isNotEmpty()) return null
        val raw = Types.getRawType(type)
        val base = when {
            KtListWrapper::class.java.isAssignableFrom(raw) -> KtListWrapper::class.java
            KtListWallWrapper::class.java.isAssignableFrom(raw) -> KtListWallWrapper::class.java
            else -> return null
        }
        val itemType = resolveItemType(type, base)
        return Adapter(raw, base, moshi, moshi.adapter<Any?>(itemType)).nullSafe()
    }

    /**
     * Follows the generic superclasses from [type] up to [base], binding type variables on the way.
     */
    private fun resolveItemType(type: Type, base: Class<*>): Type {
        // For class Songs : KtListWrapper<Song>(), Songs is not parameterized, and its superclass
        // KtListWrapper<Song> binds the base's parameter to Song. For Page<X> : KtListWrapper<X>
        // seen as Page<Song>, X is bound to Song first, and the base's parameter then takes X's
        // binding. Anything left unbound ends as Any.
        val bindings = HashMap<TypeVariable<*>, Type>()
        var current: Type = type
        while (true) {
            val raw = Types.getRawType(current)
            if (current is ParameterizedType) {
                val vars = raw.typeParameters
                current.actualTypeArguments.forEachIndexed { i, arg ->
                    bindings[vars[i]] = if (arg is TypeVariable<*>) bindings[arg] ?: Any::class.java else arg
                }
            }
            if (raw == base) {
                return bindings[raw.typeParameters[0]] ?: Any::class.java
            }
            current = raw.genericSuperclass ?: return Any::class.java
        }
    }

    private class Adapter(
        val raw: Class<*>,
        val base: Class<*>,
        val moshi: Moshi,
        val itemAdapter: JsonAdapter<Any?>
    ) : JsonAdapter<Any>() {

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): Any? {
            // A JSON array or primitive yields null instead of an instance.
            val json = reader.readJsonValue() as? Map<String, Any?> ?: return null
            val instance = newInstance(json)
            // The list and paging values are set after the instance is built, so they replace
            // whatever the constructor or field pass gave them. A missing or non-array itemList
            // gives an empty list.
            val items = (json["itemList"] as? List<*>)?.map { itemAdapter.fromJsonValue(it) } ?: emptyList()
            when (instance) {
                is KtListWrapper<*> -> {
                    (instance as KtListWrapper<Any?>).itemList = items
                    // hasMore is read first, falling back to more. A missing or non-boolean value
                    // means false.
                    instance.hasMore = (json["hasMore"] ?: json["more"]) as? Boolean ?: false
                }
                is KtListWallWrapper<*> -> {
                    (instance as KtListWallWrapper<Any?>).itemList = items
                    json["page"]?.let {
                        instance.page = moshi.adapter(ApiPage::class.java).fromJsonValue(it) ?: instance.page
                    }
                }
            }
            return instance
        }

        private fun newInstance(json: Map<String, Any?>): Any {
            val used = HashSet<String>()
            // Only Kotlin classes, recognised by their Metadata annotation, are built through the
            // primary constructor. Java classes, and constructors without parameters, go through
            // the no-arg constructor made accessible.
            val ctor = if (raw.isAnnotationPresent(Metadata::class.java)) raw.kotlin.primaryConstructor else null
            val instance: Any = if (ctor != null && ctor.parameters.isNotEmpty()) {
                val args = ctor.parameters.mapNotNull { p ->
                    val name = p.name ?: return@mapNotNull null
                    // Every named parameter is marked used even when it is absent from the JSON,
                    // so the field pass below does not write it again.
                    used.add(name)
                    when {
                        json.containsKey(name) -> p to moshi.adapter<Any?>(p.type.javaType).fromJsonValue(json[name])
                        // An absent optional parameter is left out, so its default applies. An
                        // absent required one is passed null.
                        p.isOptional -> null
                        else -> p to null
                    }
                }.toMap()
                ctor.callBy(args)!!
            } else {
                raw.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            }
            // Fields are filled from the class up through its superclasses, stopping before base,
            // so the wrapper's own fields are left to fromJson. Static, transient and
            // constructor-set fields are skipped, as are fields whose key is absent from the JSON.
            var c: Class<*>? = raw
            while (c != null && c != base) {
                for (f in c.declaredFields) {
                    val m = f.modifiers
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.name in used || !json.containsKey(f.name)) continue
                    f.isAccessible = true
                    f.set(instance, moshi.adapter<Any?>(f.genericType).fromJsonValue(json[f.name]))
                }
                c = c.superclass
            }
            return instance
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.beginObject()
            // Only itemList and the paging value are written, so other subclass fields do not
            // survive a write and read.
            writer.name("itemList").beginArray()
            (value as List<*>).forEach { itemAdapter.toJson(writer, it) }
            writer.endArray()
            when (value) {
                is KtListWrapper<*> -> writer.name("hasMore").value(value.hasMore)
                is KtListWallWrapper<*> -> {
                    writer.name("page")
                    moshi.adapter(ApiPage::class.java).toJson(writer, value.page)
                }
            }
            writer.endObject()
        }
    }
}
