package com.synotor.murmur;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bundled avatars: each category is a character drawn in every mood of EmoticonNames.
 */
public final class AvatarDrawables {

	private static final String[] categories = {"chi"};

	/**
	 * One image per mood, in the order of EmoticonNames.emoticonNames.
	 */
	private static final int[] chiMoods = {
		R.drawable.avatar_chi_angry,
		R.drawable.avatar_chi_bored,
		R.drawable.avatar_chi_confused,
		R.drawable.avatar_chi_cry,
		R.drawable.avatar_chi_hopeful,
		R.drawable.avatar_chi_laugh,
		R.drawable.avatar_chi_lookdown,
		R.drawable.avatar_chi_love,
		R.drawable.avatar_chi_low,
		R.drawable.avatar_chi_original,
		R.drawable.avatar_chi_scared,
		R.drawable.avatar_chi_shock,
		R.drawable.avatar_chi_sorry,
		R.drawable.avatar_chi_tired,
		R.drawable.avatar_chi_titter
	};

	private AvatarDrawables() {
	}

	public static String[] getCategories() {
		return categories;
	}

	public static ArrayList<String> getAvatars(String category) {
		return new ArrayList<>(Arrays.asList(EmoticonNames.emoticonNames));
	}

	/**
	 * An unknown mood falls back to "original".
	 */
	private static int getAvatarRes(String category, String mood) {
		int index = Arrays.asList(EmoticonNames.emoticonNames).indexOf(mood);
		if (index < 0) {
			index = Arrays.asList(EmoticonNames.emoticonNames).indexOf("original");
		}
		return chiMoods[index];
	}

	/**
	 * Reads "avatar" and "mood" of a post, comment or user; missing values are "chi" and
	 * "original".
	 */
	public static int getAvatarRes(Context context, ParseObject object) {
		return getAvatarRes(object.getString("avatar"), object.getString("mood"));
	}

	public static Drawable getDrawable(Context context, String category, String mood) {
		return ContextCompat.getDrawable(context, getAvatarRes(category, mood));
	}

	public static Drawable getAvatarDrawable(Context context, String category, String mood) {
		return getDrawable(context, category, mood);
	}

	public static Drawable getAvatarDrawable(Context context, ParseObject object) {
		return ContextCompat.getDrawable(context, getAvatarRes(context, object));
	}
}
