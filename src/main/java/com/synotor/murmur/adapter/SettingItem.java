/*
 * Describes one settings row by type. Type 1 shows the current user's avatar, nickname and email;
 * types 2 and 3 show a title and open a page on click; type 4 is a blank spacer. The title is
 * resolved from its string resource once, at construction. The page fragment is created by the
 * click listeners on first click and then kept here.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;

import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.BaseFragment;

public class SettingItem {
    public final int type;
    public final long id;
    private static long lastId;
    public String title;
    /**
     * Remembers the holder most recently bound to this item.
     */
    public RecyclerView.ViewHolder holder;
    public BaseFragment page;
    /**
     * The class the click listeners instantiate; null for rows without a page.
     */
    public Class <? extends BaseFragment> pageClass;
    final SettingsAdapter adapter;

    public SettingItem(SettingsAdapter adapter, int type, Integer textResId, Class c) {
        this.adapter = adapter;
        this.type = type;
        // Rows without text, such as the user header and spacers, pass null and keep a null title.
        if (textResId != null) this.title = adapter.activity.getResources().getString(textResId);
        pageClass = c;
        // Ids count up, so no two items share one.
        id = ++lastId;
    }

    public void bind(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        switch (type) {
            case 1:
                // Read from currentUser on each bind, so the header reflects the user at bind
                // time.
                SettingUserInfoViewHolder h = (SettingUserInfoViewHolder) holder;
                h.avatar.setImageDrawable(
                        AvatarDrawables.getAvatarDrawable(adapter.activity, adapter.activity.currentUser));
                h.nickname.setText(
                        adapter.activity.currentUser.getString("nickname"));
                h.email.setText(adapter.activity.currentUser.getEmail());
                break;

            case 2:
                SettingActionViewHolder h1 = (SettingActionViewHolder) holder;
                h1.titleText.setText(title);
                h1.container.setOnClickListener(new SettingActionClickListener(this));
                break;

            case 3:
                SettingBottomOptionViewHolder h2 = (SettingBottomOptionViewHolder) holder;
                h2.titleText.setText(title);
                h2.container.setOnClickListener(new SettingBottomClickListener(this));
                break;

            default:
                break;
        }
    }


}
