package com.rendarel.android.objects;

import java.util.ArrayList;

public class CreditCardCollection extends ArrayList<CreditCard> {
}
