package com.rendarel.android.data.models.local

/** One field of a ticket's custom form; the Form* classes are its kinds. */
abstract class CustomFormData
