package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScopeImpl
    get() {
        val lifecycle = this.lifecycle
        do {
            val atomicReference = lifecycle.internalScopeRef
            // Once a scope is stored, every later call returns that same instance.
            var scope = atomicReference.get() as LifecycleCoroutineScopeImpl?
            if (scope != null) {
                return scope
            }
            scope = LifecycleCoroutineScopeImpl(lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate)
            // Only the scope that wins the race is registered; otherwise retry with the stored one
            while (true) {
                if (atomicReference.compareAndSet(null, scope)) {
                    scope.register()
                    return scope
                }
                // Another thread stored its scope first, so the outer loop reads and returns that
                // one instead.
                if (atomicReference.get() != null) {
                    break
                }
            }
        } while (true)
    }
