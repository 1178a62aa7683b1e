/*
 * Builds a sorted list of every city in the region tables and shows the user's current city above
 * it. The user can jump to a letter group or filter by name or pinyin. initParameter fills
 * mAllCities and mLetterIndex before initView binds them to the main adapter and the letter bar,
 * so that call order is required. Search results reuse the same City objects in a second list,
 * which is shown over the full list only while a keyword is present. Every pick, whether from the
 * current-city line or either list, goes through pick(), which posts the name on the default
 * EventBus and closes the screen.
 */
package com.quarario.apacha.mvp.ui.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarario.apacha.R;
import com.quarario.apacha.annotion.ActivityFragmentInject;
import com.quarario.apacha.base.BaseAppActivity;
import com.quarario.apacha.mvp.module.bean.MessageEvent;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.util.ContextUtils;
import com.quarario.apacha.util.ProvinceCityCountyUtil;
import com.quarario.apacha.util.SPUtils;
import com.quarario.apacha.widget.city.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市：地区库里的城市按拼音首字母分组列出，右侧字母条跳到对应分组，可按城市名或拼音搜索。
 * 选中后发出 MessageEvent(1006, 城市名)（首页标题和抢单列表据此切换城市）并关闭。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_city_picker,
        toolbarTitle = R.string.city_picker_title
)
public class CityPickerActivity extends BaseAppActivity {

    /**
     * 选择城市的事件码，MainActivity 和 PushFragment 都处理它
     */
    public static final int EVENT_CITY = 1006;
    /**
     * 字母条上“定位”一格：回到列表顶部（当前城市）
     */
    private static final String LETTER_LOCATION = "定位";
    /**
     * Group key for cities whose spell does not start with A–Z. Below Android 10, Pinyin returns
     * an empty string for every name, so all cities land in this group.
     */
    private static final String LETTER_OTHER = "#";

    @BindView(R.id.et_search)
    EditText searchBox;
    @BindView(R.id.iv_search_clear)
    ImageView clearBtn;
    @BindView(R.id.listview_all_city)
    ListView mListView;
    @BindView(R.id.tv_letter_overlay)
    TextView overlay;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.listview_search_result)
    ListView mResultListView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * Filled once by loadCities. The main adapter holds this same list object, so mLetterIndex
     * positions, setSelection and the main item click all index it directly.
     */
    private final List<City> mAllCities = new ArrayList<>();
    /**
     * 首字母 → 该分组第一行在 mAllCities 中的位置
     */
    private final Map<String, Integer> mLetterIndex = new HashMap<>();
    /**
     * Kept as a field because afterTextChanged swaps its list through setCities, and the result
     * click reads whatever list was set last.
     */
    private CityAdapter mResultAdapter;
    /**
     * One shared instance so removeCallbacks can cancel a pending hide. Each letter change cancels
     * and re-posts it, so the overlay stays up while the finger keeps moving and hides 800 ms
     * after the last change.
     */
    private final Runnable mHideOverlay = () -> {
        if (overlay != null) overlay.setVisibility(View.GONE);
    };

    @Override
    public void initParameter() {
        // Must run before initView, which hands mAllCities to the adapter and reads mLetterIndex
        // from the letter bar listener.
        loadCities();
    }

    @Override
    public void initView() {
        // Computed once and captured by the click listener below, so a city saved while this
        // screen is open is not seen here.
        String current = currentCity();
        location.setText(TextUtils.isEmpty(current) ? "暂未选择城市" : current);
        location.setOnClickListener(v -> {
            // An empty value means there is no user, and no saved or shop city; the line then
            // shows the placeholder and tapping it does nothing.
            if (!TextUtils.isEmpty(current)) pick(current);
        });

        mListView.setAdapter(new CityAdapter(mAllCities, true));
        // The position indexes mAllCities directly because that is the exact list this adapter
        // shows.
        mListView.setOnItemClickListener((parent, view, position, id) -> pick(mAllCities.get(position).name));

        mResultAdapter = new CityAdapter(new ArrayList<>(), false);
        mResultListView.setAdapter(mResultAdapter);
        // Reads through the adapter rather than a local list because search() replaces the
        // adapter's list on every keystroke.
        mResultListView.setOnItemClickListener((parent, view, position, id) ->
                pick(((City) mResultAdapter.getItem(position)).name));

        mLetterBar.setOnLetterChangedListener(letter -> {
            overlay.setText(letter);
            overlay.setVisibility(View.VISIBLE);
            overlay.removeCallbacks(mHideOverlay);
            overlay.postDelayed(mHideOverlay, 800);
            // The location cell is never a key in mLetterIndex, so it is handled first and scrolls
            // to row 0.
            if (LETTER_LOCATION.equals(letter)) {
                mListView.setSelection(0);
                return;
            }
            Integer position = mLetterIndex.get(letter);
            // A letter that no city starts with gives null, and the list stays where it is.
            if (position != null) mListView.setSelection(position);
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which restores the full
                // list.
                search(s.toString().trim());
            }
        });
        // Setting "" fires afterTextChanged, which hides the clear button, the result list and the
        // empty view.
        clearBtn.setOnClickListener(v -> searchBox.setText(""));
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a hide still waiting in the view's queue so it does not run after the screen is
        // gone.
        if (overlay != null) overlay.removeCallbacks(mHideOverlay);
        super.onDestroy();
    }

    /**
     * 当前城市：用户上次选的（"sp_city"+用户 id），没有则取店铺所在城市
     */
    private String currentCity() {
        // With no logged-in user there is no key to read, so the placeholder text is shown.
        if (ContextUtils.getIntace().getUser() == null) return "";
        // The key includes the user id, so each account on the device keeps its own last choice.
        String city = (String) SPUtils.getSharedPreferences(mContext,
                "sp_city" + ContextUtils.getIntace().getUser().getId(), "");
        if (TextUtils.isEmpty(city)) {
            Shop shop = ContextUtils.getIntace().getStrore();
            if (shop != null && !TextUtils.isEmpty(shop.getCity())) {
                // The shop stores a region id, not a name, so it is converted through the region
                // tables.
                city = ProvinceCityCountyUtil.getRegionNameById(shop.getCity(), mContext);
            }
        }
        return city;
    }

    /**
     * 城市取自地区库（ProvinceCityCountyUtil 按省分组的城市表），去重后按拼音排序并记下每个首字母的起始行
     */
    private void loadCities() {
        // The region tables are loaded only when empty, so repeated opens reuse them.
        if (ProvinceCityCountyUtil.citys.isEmpty()) {
            ProvinceCityCountyUtil.init(mContext);
        }
        // A LinkedHashSet drops names listed under more than one province. Its first-seen order is
        // then replaced by the sort below.
        Set<String> names = new LinkedHashSet<>();
        for (List<String> cities : ProvinceCityCountyUtil.citys) {
            if (cities != null) names.addAll(cities);
        }
        Pinyin pinyin = new Pinyin();
        for (String name : names) {
            // Empty names are skipped. A name whose pinyin comes back empty still gets a row, in
            // the "#" group.
            if (!TextUtils.isEmpty(name)) mAllCities.add(new City(name, pinyin.of(name)));
        }
        Collections.sort(mAllCities, (a, b) -> {
            // “#”组（拼不出首字母的）排在最后
            boolean aOther = LETTER_OTHER.equals(a.letter), bOther = LETTER_OTHER.equals(b.letter);
            // Example: comparing a "#" city with "anqing" gives aOther true, so the result is 1
            // and the "#" city sorts after.
            if (aOther != bOther) return aOther ? 1 : -1;
            // Spell decides the order, and the name breaks ties between cities with equal spell.
            // When every spell is empty, the order is by name alone.
            int c = a.spell.compareTo(b.spell);
            return c != 0 ? c : a.name.compareTo(b.name);
        });
        // The sort keeps each letter contiguous, because the letter is the first character of the
        // sorted spell. So the first index seen for a letter is where its group starts. Example:
        // anqing, baoding, beijing sort to rows 0, 1, 2, which gives A→0 and B→1.
        for (int i = 0; i < mAllCities.size(); i++) {
            if (!mLetterIndex.containsKey(mAllCities.get(i).letter)) {
                mLetterIndex.put(mAllCities.get(i).letter, i);
            }
        }
    }

    /**
     * 按城市名包含、全拼或拼音首字母开头查找；空关键字回到全部城市列表
     */
    private void search(String key) {
        // With an empty key, hiding the result list uncovers the full list underneath it.
        if (key.isEmpty()) {
            clearBtn.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        clearBtn.setVisibility(View.VISIBLE);
        // Spell and initials are stored lower case, so only the pinyin checks use the lowered key;
        // the name check uses the key as typed. Locale.US keeps case mapping free of
        // locale-specific rules.
        String lower = key.toLowerCase(Locale.US);
        List<City> result = new ArrayList<>();
        for (City city : mAllCities) {
            // Example for 南京 (spell "nanjing", initials "nj"): "南" matches by name, "nanj" by
            // spell, and "nj" by initials.
            if (city.name.contains(key) || city.spell.startsWith(lower) || city.initials.startsWith(lower)) {
                result.add(city);
            }
        }
        mResultAdapter.setCities(result);
        // The result list and the empty view are always shown one at a time: exactly one is
        // visible whenever a keyword is present.
        mResultListView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void pick(String cityName) {
        // Only subscribers registered on the default bus at this moment receive the city; the
        // screen closes right after posting.
        EventBus.getDefault().post(new MessageEvent<>(EVENT_CITY, cityName));
        finish();
    }

    /**
     * 汉字转拼音：Android 10（API 29）起系统 ICU 的 Han-Latin 转写；更早的系统没有它，城市归入“#”组
     */
    private static class Pinyin {
        /**
         * Stays null below Android 10, which makes of() return an empty string for every name.
         */
        private android.icu.text.Transliterator transliterator;

        Pinyin() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
        }

        /**
         * 每个字的拼音之间用空格隔开，如“南京”→“nan jing”；不能转写时返回空串
         */
        String of(String name) {
            // Trim only removes the edge spaces; City splits the inner spaces into syllables.
            return transliterator == null ? "" : transliterator.transliterate(name).trim();
        }
    }

    private static class City {
        final String name;
        /**
         * 全拼，不带空格，如 nanjing
         */
        final String spell;
        /**
         * 每个字的拼音首字母，如 nj
         */
        final String initials;
        /**
         * 分组字母 A–Z，或 “#”
         */
        final String letter;

        /**
         * Example: "nan jing" splits into nan and jing, giving spell "nanjing", initials "nj" and
         * letter "N". An empty pinyin splits into a single "", which is skipped, so spell stays
         * empty and the letter is "#".
         */
        City(String name, String pinyin) {
            this.name = name;
            StringBuilder spell = new StringBuilder();
            StringBuilder initials = new StringBuilder();
            for (String syllable : pinyin.split("\\s+")) {
                if (syllable.isEmpty()) continue;
                spell.append(syllable);
                initials.append(syllable.charAt(0));
            }
            this.spell = spell.toString();
            this.initials = initials.toString();
            char first = this.spell.isEmpty() ? '#' : Character.toUpperCase(this.spell.charAt(0));
            // A first character outside A–Z after upper-casing, such as a digit, also sends the
            // city to "#".
            this.letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : LETTER_OTHER;
        }
    }

    /**
     * Used for both lists; only showLetter differs, so search results never show group headers.
     */
    private class CityAdapter extends BaseAdapter {
        private List<City> cities;
        /**
         * 全部城市列表在每组第一行上方显示字母，搜索结果不显示
         */
        private final boolean showLetter;

        CityAdapter(List<City> cities, boolean showLetter) {
            this.cities = cities;
            this.showLetter = showLetter;
        }

        /**
         * Swaps the reference rather than copying, which works because search() builds a new list
         * every time.
         */
        void setCities(List<City> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_listview, parent, false);
            }
            City city = cities.get(position);
            TextView letter = (TextView) convertView.findViewById(R.id.tv_item_city_letter);
            // A header shows on the first row and wherever the letter changes from the previous
            // row. Rows are recycled, so visibility is set both ways on every bind.
            boolean first = position == 0 || !cities.get(position - 1).letter.equals(city.letter);
            letter.setVisibility(showLetter && first ? View.VISIBLE : View.GONE);
            letter.setText(city.letter);
            ((TextView) convertView.findViewById(R.id.tv_item_city_name)).setText(city.name);
            return convertView;
        }
    }
}
