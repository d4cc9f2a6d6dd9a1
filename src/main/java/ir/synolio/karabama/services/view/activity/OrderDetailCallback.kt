package ir.synolio.karabama.services.view.activity

import app.data.BodyCallback
import detail.OrderDetailResponse

/**
 * The callback of an order's detail fetch; OrderDetailActivity overrides what it handles. It can
 * only be built inside this module.
 */
open class OrderDetailCallback internal constructor() : BodyCallback<OrderDetailResponse>() {}
