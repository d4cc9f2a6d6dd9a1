/*
 * Closed set of navigation destinations, each a singleton carrying a route key and a title string.
 */
package app.ui

/**
 * Being sealed, a when over ScreenRoute can cover all 16 objects without an else branch; every
 * route key is unique and snake_case, with no argument placeholders, so a route such as
 * order_detail carries no id itself.
 */
sealed class ScreenRoute(val route: String, val title: String) {
    object Login : ScreenRoute("login", "لاگین")
    object LoginEnterCode : ScreenRoute("login_enter_code", "وارد کردن کد")
    object LoginEnterMobile : ScreenRoute("login_enter_mobile", "وارد کردن شماره موبایل")
    object Orders:ScreenRoute("orders","سفارشات")
    object Profile:ScreenRoute("profile","پروفایل")
    object Transactions:ScreenRoute("transactions","تراکنش ها")
    object OrderDetail:ScreenRoute("order_detail","جزییات سفارش")
    object OrderCostAnnounce:ScreenRoute("order_cost_announce","اعلام هزینه")
    object SearchOrders:ScreenRoute("search_orders","جستجو در سفارش ها")
    object Tickets:ScreenRoute("tickets","تیکت ها")
    object TicketDetail:ScreenRoute("ticket_detail","جزییات تیکت")
    object CreateTicket:ScreenRoute("create_ticket","ایجاد تیکت")
    object AnnouncementPublic:ScreenRoute("announcement_public","پیام های عمومی")
    object AnnouncementPrivate:ScreenRoute("announcement_private","پیام های خصوصی")
    object AnnouncementTraining:ScreenRoute("announcement_training","پیام های آموزشی")
    object AnnouncementDetail:ScreenRoute("announcement_detail","جزییات پیام")
}
