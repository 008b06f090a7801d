/*
 * Stand-in for the platform's sign-in library, which no registry serves: it reads the user token
 * that the signed-in user left in the app's SharedPreferences, and nothing more.
 */
package com.oddm.android.utils;

import android.content.Context;

public class OddmUserToken {

	private final Context context;

	private OddmUserToken(Context context){
		this.context = context;
	}

	public static OddmUserToken getInstance(Context context){
		return new OddmUserToken(context);
	}

	/**
	 * @return the signed-in user's token, or null when no user is signed in
	 */
	public String getUserToken(){
		return context.getSharedPreferences("oddm", Context.MODE_PRIVATE).getString("user_token", null);
	}
}
