/*
 * Builds the fixed settings list once, in the constructor, as 14 rows: a user header, four account
 * actions, a spacer, two help actions, a spacer, four information actions and a closing spacer.
 * Each row is a SettingItem. Its type chooses the layout in onCreateViewHolder and the binding in
 * SettingItem, and its fragment class is what a click opens.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.settings.ChangeAccountFragment;
import com.synotor.murmur.settings.ChangePasswordFragment;
import com.synotor.murmur.settings.ContactUsFragment;
import com.synotor.murmur.settings.CopyrightFragment;
import com.synotor.murmur.settings.FaqFragment;
import com.synotor.murmur.settings.PrivacyPolicyFragment;
import com.synotor.murmur.settings.PushNotificationFragment;
import com.synotor.murmur.settings.SocialCircleFragment;
import com.synotor.murmur.settings.TermsOfServiceFragment;
import com.synotor.murmur.settings.VersionFragment;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MainActivity activity;
    private LayoutInflater inflater;
    /**
     * The order here is the display order; only addItem fills it.
     */
    private ArrayList<SettingItem> items = new ArrayList<>();

    public SettingsAdapter(MainActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Ids are counted per item; because the list never changes after construction, they stay
        // stable.
        setHasStableIds(true);

        // The type 1 header row needs no title or page, so both are null.
        addItem(1, null, null);

        addItem(2,
                R.string.change_account,
                ChangeAccountFragment.class);
        addItem(2,
                R.string.change_password,
                ChangePasswordFragment.class);
        addItem(2,
                R.string.social_circle_setting,
                SocialCircleFragment.class);
        addItem(2,
                R.string.push_notification,
                PushNotificationFragment.class);

        // Type 4 spacer separating the account group from the help group.
        addItem(4, null, null);

        addItem(2,
                R.string.faq,
                FaqFragment.class);
        addItem(2,
                R.string.contact_us,
                ContactUsFragment.class);

        addItem(4, null, null);

        addItem(2,
                R.string.terms_of_service,
                TermsOfServiceFragment.class);
        addItem(2,
                R.string.privacy_policy,
                PrivacyPolicyFragment.class);
        addItem(2,
                R.string.copyright_declaration,
                CopyrightFragment.class);
        addItem(2,
                R.string.version,
                VersionFragment.class);

        // A trailing spacer closes the list, giving 14 rows in all.
        addItem(4, null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        // Types 1 to 4 map to the header, action, bottom-option and spacer layouts; an unlisted
        // type leaves the holder null.
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.setting_user_info, parent, false);
                viewHolder = new SettingUserInfoViewHolder(this, itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.setting_next_action, parent, false);
                viewHolder = new SettingActionViewHolder(this, itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.setting_bottom_option, parent, false);
                viewHolder = new SettingBottomOptionViewHolder(this, itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.setting_empty, parent, false);
                viewHolder = new SettingEmptyViewHolder(this, itemView);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item casts the holder according to its own type, so getItemViewType and the item's
        // type have to agree.
        items.get(position).bind(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * Each call resolves the title, gives the item the next counted id and reports the whole list
     * changed.
     */
    public void addItem(int type, Integer textResId, Class<? extends BaseFragment> pageClass) {
        SettingItem item = new SettingItem(this, type, textResId, pageClass);
        items.add(item);
        notifyDataSetChanged();
    }
}
