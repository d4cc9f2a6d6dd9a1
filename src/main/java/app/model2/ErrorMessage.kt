package app.model2

import com.google.gson.annotations.SerializedName

/** An error answer's message: {"message": "..."}. */
class ErrorMessage(@SerializedName("message") var message: String = "")
