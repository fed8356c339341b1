package com.rendarel.android.objects;

import com.rendarel.android.data.models.local.Alert;

import java.util.ArrayList;

public class AlertItemsCollection extends ArrayList<Alert> {
}
