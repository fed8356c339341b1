/*
 * Inflates MyInfoBinding through its generated inflate method, packaged as a three-argument
 * function object; the companion holds one shared instance for reuse.
 */
package app.myinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MyInfoBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, MyInfoBinding> {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): MyInfoBinding {
        return MyInfoBinding.inflate(p1, p2, p3)
    }

    companion object {
        val instance = BindingInflater()
    }

}
