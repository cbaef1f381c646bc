package network

import ac.u_2
import bc.h_2
import kb.a0_2
import vb.a_2
import java.util.concurrent.TimeUnit

/**
 * 此类只用于构建 retrofit
 */
class RetrofitClient(private val environment: Int = 0) {
    /**
     * Built once per instance for the environment given at construction. Switching environment
     * needs a new client.
     */
    private val retrofit = buildRetrofit()
    /**
     * Returns an untyped instance, so the caller casts it to the type of clz.
     */
    fun create(clz: Class<*>): Any? {
        return retrofit.b(clz)
    }

    private fun buildRetrofit(): u_2 {
        return u_2.b_2()
            .c(ApiHost.getBaseUrl(environment))
            .g(
                a0_2.b_2()
                    .a(
                        a_2().apply {
                            this.c(a_2.a_3.NONE)
                        }
                    ).h(60, TimeUnit.SECONDS)
                    .j(60, TimeUnit.SECONDS)
                    .b()
            ).b(dc.a_2.f())
            .a(h_2.d())
            .e()
    }

    companion object
}
