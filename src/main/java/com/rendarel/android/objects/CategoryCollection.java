package com.rendarel.android.objects;

import java.util.ArrayList;

public class CategoryCollection extends ArrayList<NetworkCategory> {
}
