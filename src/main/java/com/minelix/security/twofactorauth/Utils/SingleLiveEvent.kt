/*
 * A MutableLiveData that delivers each value set on it at most once: setValue raises a pending
 * flag, and each observer is wrapped so that it passes the value on only if it can clear that
 * flag.
 */
package com.minelix.security.twofactorauth.Utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val lambda = MultiRoleAction(0, this, observer)
        super.observe(owner, Observer<T> { t -> lambda(t) })
    }

    @MainThread
    override fun setValue(value: T) {
        // The flag is raised before super.setValue because the super call dispatches straight to
        // the wrapped observers, and they check the flag.
        pending.set(true)
        super.setValue(value)
    }
}
