package base

import android.view.LayoutInflater
import android.view.ViewGroup

/** A binding's inflate function, as BaseFragment takes it. */
typealias Inflate<T> = (LayoutInflater, ViewGroup?, Boolean) -> T
