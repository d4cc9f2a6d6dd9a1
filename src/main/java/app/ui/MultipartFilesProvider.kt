package app.ui

import app.model2.TempFileHolder
import s9.a0_2
import s9.b0_2
import s9.f0_2

interface MultipartFilesProvider {
    /**
     * Null or empty input gives null. A holder whose file is null or gone is skipped, so the array
     * may be empty.
     */
    fun getMultiPartFiles(list: List<TempFileHolder>?, allowMultipleImage: Boolean = false): Array<b0_2.c_2>? {
        if (list == null || list.isEmpty()) {
            return null
        }

        val multipartFiles = ArrayList<b0_2.c_2>()
        for (holder in list) {
            val file = holder.resolveFile()

            if (file != null && file.exists()) {
                val requestFile = f0_2.a.b(file, a0_2.g.b("*/*"))
                val fieldName = if (allowMultipleImage) "file[]" else "media[]"

                val body = b0_2.c_2.c
                    .b(fieldName, file.name, requestFile)

                multipartFiles.add(body)
            }
        }

        return multipartFiles.toTypedArray()
    }
}
