package ir.synolio.karabama.services.view.activity

import app.data.ApiCallback2
import detail.OrderDetailResponse

/**
 * An empty callback type that can only be built inside this module.
 */
class OrderDetailCallback internal constructor() : ApiCallback2<OrderDetailResponse>() {}
