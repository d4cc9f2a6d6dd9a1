package ir.synolio.karabama.services.data.db

import android.content.Context
import app.cost.CostDao
import l0.j0_2
import l0.k0_2

abstract class RoomDB : k0_2() {

    abstract val dao: CostDao

    companion object {
        private var instance: ir.synolio.karabama.services.data.db.RoomDB? = null

        /**
         * Built on the first call and then reused. Later calls ignore their context and return
         * that first instance.
         */
        fun getDatabase(context: Context): ir.synolio.karabama.services.data.db.RoomDB {
            if (instance == null) {
                instance =
                    j0_2.a(
                        context,
                        ir.synolio.karabama.services.data.db.RoomDB::class.java,
                        "app_db"
                    )
                        .c()
                        .e()
                        .d()
            }
            return instance!!
        }
    }
}
