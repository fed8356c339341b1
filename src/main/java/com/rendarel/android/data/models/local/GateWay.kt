package com.rendarel.android.data.models.local

data class GateWay(val id: Int = 0)
