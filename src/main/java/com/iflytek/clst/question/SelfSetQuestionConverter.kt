/*
 * Converts a mixed question set. For each entry of `items`, it finds the QuestionTypes value from
 * `question_type`, wraps that entry alone as inline JSON, and hands it to that type's converter.
 * The returned entities are concatenated in item order, and an item that fails is logged and
 * skipped.
 */
package com.iflytek.clst.question

import com.iflytek.universal.logger.core.Logger
import org.json.JSONArray

class SelfSetQuestionConverter : IQuestionConverter {
    override suspend fun convert(options: ConvertOptions): List<QuestionEntity> {
        try {
            val resDir = options.resDir
            val jsonFileName = options.jsonFileName
            val jsonObj = if (options.json.isNotBlank()) {
                // Text or a file that cannot be parsed ends the conversion early with an empty
                // list.
                ResourceReader.parseJsonObj(options.json) ?: return emptyList()
            } else {
                ResourceReader.readJsonObj(resDir, jsonFileName) ?: return emptyList()
            }

            val items = jsonObj.optJSONArray("items") ?: JSONArray()
            val list: MutableList<QuestionEntity> = ArrayList()
            for (i in 0 until items.length()) {
                val jsonObj = items.getJSONObject(i)
                val type = QuestionTypes.from(jsonObj.optString("question_type"))
                try {
                    // The fresh options keep `resDir` and `jsonFileName`, but their non-blank
                    // `json` makes a converter such as SelfSetOpenQuestionConverter parse the text
                    // instead.
                    val opts = ConvertOptions(options.resDir, options.jsonFileName, type = type)
                    // The single item is wrapped in an `items` array, the shape the delegate
                    // reads.
                    opts.json = """
                                {
                                  "items":[${jsonObj.toString(0)}]
                                }
                            """.trimIndent()
                    val convert = type.converter.convert(opts)
                    list.addAll(convert)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    Logger.e("SelfSetParseException", "$i :: \n $jsonObj", t)
                }
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

}
