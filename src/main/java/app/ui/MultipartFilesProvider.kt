/*
 * Turns temp file holders into OkHttp multipart parts for upload; its default body is what
 * BaseFragment and BaseImageActivity delegate to.
 */
package app.ui

import app.model2.TempFileHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

interface MultipartFilesProvider {
    fun getMultiPartFiles(files: List<TempFileHolder>?, allowMultipleImage: Boolean = false): Array<MultipartBody.Part>? {
        // A null or empty list gives null, but a list whose files are all missing gives an empty
        // array.
        if (files == null || files.isEmpty()) {
            return null
        }

        val multipartFiles = ArrayList<MultipartBody.Part>()
        for (holder in files) {
            val file = holder.resolveFile()

            if (file != null && file.exists()) {
                val requestFile = file.asRequestBody("*/*".toMediaTypeOrNull())
                // All parts in one call share the same field name.
                val fieldName = if (allowMultipleImage) "file[]" else "media[]"

                val body = MultipartBody.Part
                    .createFormData(fieldName, file.name, requestFile)

                multipartFiles.add(body)
            }
        }

        return multipartFiles.toTypedArray()
    }

    object MultipartFilesHelper {
        /**
         * Uses the default allowMultipleImage of false, so each part is named media[].
         */
        fun createMultipartFiles(provider: MultipartFilesProvider, files: List<TempFileHolder>?) =
            provider.getMultiPartFiles(files)
    }
}
