/*
 * Turns a JSON value into NewRelatedVariants. It parses only JSON objects and gives null for JSON
 * null, any string, any other primitive and arrays.
 */
package com.dordetro.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NewRelatedVariantsDeserializer : JsonDeserializer<NewRelatedVariants> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NewRelatedVariants?  {
        if (json == null || json.isJsonNull) {
            return null
        } else if (json.isJsonPrimitive) {
            if (json.asJsonPrimitive.isString) {
                val type = json.asJsonPrimitive.asString
                return when {
                    type.isEmpty() -> null
                    else -> null
                }
            }
        } else {
            if (json.isJsonObject) {
               // A new Gson without this deserializer registered parses the object by reflection,
               // so nested variants inside it do not pass back through this method.
               return Gson().fromJson(json, NewRelatedVariants::class.java);
            }
        }
        return null
    }
}
