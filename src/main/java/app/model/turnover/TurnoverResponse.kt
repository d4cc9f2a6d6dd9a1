package app.model.turnover

import app.summary.TurnoverSummary
import app.turnover.TurnoverItem
import com.google.gson.annotations.SerializedName

/** One page of the technician's account turnover. */
class TurnoverResponse(
    @SerializedName("data") var items: List<TurnoverItem> = emptyList(),
    @SerializedName("summary") var summary: TurnoverSummary? = null
)
