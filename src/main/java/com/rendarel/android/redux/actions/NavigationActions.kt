/*
 * Two shared MainAction.Progress instances, built once, with true and false.
 */
package com.rendarel.android.redux.actions

val showProgressAction = MainAction.Progress(true)

val hideProgressAction = MainAction.Progress(false)
