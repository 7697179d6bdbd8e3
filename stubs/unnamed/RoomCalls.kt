/*
 * Stand-in for Room's runtime call helpers, over the app's database holder: run a row block on a
 * connection (suspend QueryRunner.perform, Java-style DatabaseCalls.runWithDatabase), run a block
 * in one transaction (Transactions.run = TransactionRunner.runInTransaction), and the pooled
 * connection handle (Connection) the invalidation refresh asks about transactions.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

object QueryRunner {
    suspend fun perform(block: (DbConnection) -> Any?, db: AppDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
        db.call(!readOnly, inTransaction, block)
}

object DatabaseCalls {
    fun runWithDatabase(cont: Continuation<Any?>, block: DbQuery, db: AppDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
        runCps(cont) { QueryRunner.perform(block, db, readOnly, inTransaction) }
}

/*
 * Transaction blocks come as suspend lambdas or as hand-written Java-style blocks; on the JVM
 * both are a Function1 taking the continuation, and are called that way.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun runJavaBlock(block: Any): Any? =
    suspendCoroutineUninterceptedOrReturn { c -> (block as Function1<Continuation<Any?>, Any?>)(c) }

object Transactions {
    /* Runs block in one write transaction, marked in its context; Java-style, gives block's value. */
    fun run(db: AppDatabase, block: Any, cont: Continuation<Any?>): Any? = runCps(cont) {
        db.transaction { runJavaBlock(block) }
    }
}

object TransactionRunner {
    fun runInTransaction(db: AppDatabase, block: Any, cont: Continuation<Any?>): Any? = Transactions.run(db, block, cont)
}

class Connection(@JvmField val db: AppDatabase) {
    fun inTransaction(cont: Continuation<Any?>): Any? = runCps(cont) {
        withContext(db.dispatcher) { db.connection.database.inTransaction() }
    }

    /* Runs a Java-style block in a transaction (all kinds take the one write lock here). */
    fun withTransaction(type: Any?, block: Any, cont: Continuation<Any?>): Any? =
        runCps(cont) { db.transaction(false) { runJavaBlock(block) } }
}
