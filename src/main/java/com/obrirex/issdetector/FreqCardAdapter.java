/*
 * Shows a list of satellite transmitters as cards in a RecyclerView and keeps their
 * Doppler-corrected frequencies current. A transmitter with both an uplink and a downlink range
 * gets an extended card. Its two seek bars move in 1 kHz steps and are linked in opposite
 * directions, and the chosen pair is written back into the transmitter. Any other transmitter gets
 * a single card that shows only its low frequencies with their Doppler offsets. setRangeRate
 * stores new Doppler shifts in every list item and rebinds, setDopplerFormat switches between a
 * kHz offset and a full Hz value, and setContext must be called before views are created or pins
 * are clicked. Pinned transmitters are kept as a comma-separated uuid string in shared preferences
 * and copied into GlobalData.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.SatnogsTransmitter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FreqCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder, so the holder casts there always match.
     */
    private static final int VIEW_TYPE_EXTENDED = 2;
    private static final int VIEW_TYPE_SINGLE = 1;

    /**
     * Stored as passed to the constructor; binding and setRangeRate write Doppler and selection
     * fields straight into these items.
     */
    private List<SatnogsTransmitter> list;
    /**
     * Null until setContext is called; onCreateViewHolder, the pin click handler and both
     * formatters read resources through it.
     */
    private Context context;
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Locale for the MHz and kHz number formatting; it is set by setContext and filled in lazily
     * on the first bind if still null.
     */
    private Locale locale;

    private final String packageName = GlobalData.getPackageName();
    /**
     * Last favorites string that was read: transmitter uuids joined by commas, or empty when
     * nothing is pinned.
     */
    private String transmitterFavs;
    private final String PREFS = packageName + "_preferences";
    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";

    private double rangeRate = 0;
    /**
     * Display mode passed to both formatters: 0 shows the signed shift in kHz, any other value
     * shows the corrected frequency in whole Hz.
     */
    private int dopplerFormat = 0;

    /**
     * Re-entry guards set only while a user drag on one bar is handled, so the other bar's
     * listener does nothing and updateExtendedDisplays does not move the bar being dragged.
     */
    private boolean isUplinkUpdating = false;
    private boolean isDownlinkUpdating = false;

    /**
     * Holder for the plain card; bindSingleView fills only the low-frequency fields and always
     * hides the high ones.
     */
    public static class SingleFreqCardViewHolder extends RecyclerView.ViewHolder {
        TextView transmitterName;
        TextView uplinkLow;
        TextView uplinkHigh;
        TextView downlinkLow;
        TextView downlinkHigh;
        ImageView pin_transmitter;
        TextView card_txtUplinkLow;
        TextView card_txtUplinkHigh;
        TextView card_txtDownlinkLow;
        TextView card_txtDownlinkHigh;

        public SingleFreqCardViewHolder(View itemView) {
            super(itemView);
            transmitterName = itemView.findViewById(R.id.card_txtTransmitter);
            uplinkLow = itemView.findViewById(R.id.card_uplinkLow);
            uplinkHigh = itemView.findViewById(R.id.card_uplinkHigh);
            downlinkLow = itemView.findViewById(R.id.card_downlinkLow);
            downlinkHigh = itemView.findViewById(R.id.card_downlinkHigh);
            pin_transmitter = itemView.findViewById(R.id.pin_transmitter_radar);
            card_txtUplinkLow = itemView.findViewById(R.id.card_txtUplinkLow);
            card_txtUplinkHigh = itemView.findViewById(R.id.card_txtUplinkHigh);
            card_txtDownlinkLow = itemView.findViewById(R.id.card_txtDownlinkLow);
            card_txtDownlinkHigh = itemView.findViewById(R.id.card_txtDownlinkHigh);
        }
    }

    /**
     * Holder for the card with linked uplink and downlink seek bars, their plus/minus buttons and
     * the MHz limit labels.
     */
    public static class ExtendedFreqCardViewHolder extends RecyclerView.ViewHolder {
        TextView transmitterName;
        ImageView pin_transmitter;
        SeekBar uplinkSeekBar;
        SeekBar downlinkSeekBar;
        ImageButton uplinkMinusButton;
        ImageButton uplinkPlusButton;
        ImageButton downlinkMinusButton;
        ImageButton downlinkPlusButton;
        TextView uplinkSelectedDisplay;
        TextView downlinkSelectedDisplay;
        TextView uplinkLowLimitText;
        TextView uplinkHighLimitText;
        TextView downlinkLowLimitText;
        TextView downlinkHighLimitText;

        public ExtendedFreqCardViewHolder(View itemView) {
            super(itemView);
            transmitterName = itemView.findViewById(R.id.card_txtTransmitter);
            pin_transmitter = itemView.findViewById(R.id.pin_transmitter_radar);
            uplinkSeekBar = itemView.findViewById(R.id.uplinkSeekBar);
            downlinkSeekBar = itemView.findViewById(R.id.downlinkSeekBar);
            uplinkMinusButton = itemView.findViewById(R.id.uplinkMinusButton);
            uplinkPlusButton = itemView.findViewById(R.id.uplinkPlusButton);
            downlinkMinusButton = itemView.findViewById(R.id.downlinkMinusButton);
            downlinkPlusButton = itemView.findViewById(R.id.downlinkPlusButton);
            uplinkSelectedDisplay = itemView.findViewById(R.id.uplinkSelectedDisplay);
            downlinkSelectedDisplay = itemView.findViewById(R.id.downlinkSelectedDisplay);
            uplinkLowLimitText = itemView.findViewById(R.id.uplinkLowLimitText);
            uplinkHighLimitText = itemView.findViewById(R.id.uplinkHighLimitText);
            downlinkLowLimitText = itemView.findViewById(R.id.downlinkLowLimitText);
            downlinkHighLimitText = itemView.findViewById(R.id.downlinkHighLimitText);
        }
    }

    public FreqCardAdapter(List<SatnogsTransmitter> list) {
        this.list = list;
    }

    /**
     * SeekBar clamps progress to the range 0 to max, so a step below 0 or above max leaves the bar
     * at its end.
     */
    private void adjustSeekBar(SeekBar seekBar, int amount) {
        int currentProgress = seekBar.getProgress();
        seekBar.setProgress(currentProgress + amount);
    }

    private void bindExtendedView(ExtendedFreqCardViewHolder holder, final SatnogsTransmitter transmitter) {
        // Limits are shown in MHz with three decimals, for example 145800000 Hz becomes 145.800
        // (the separator follows the locale).
        holder.uplinkLowLimitText.setText(String.format(locale, "%.3f", transmitter.uplink_low / 1e6));
        holder.uplinkHighLimitText.setText(String.format(locale, "%.3f", transmitter.uplink_high / 1e6));
        holder.downlinkLowLimitText.setText(String.format(locale, "%.3f", transmitter.downlink_low / 1e6));
        holder.downlinkHighLimitText.setText(String.format(locale, "%.3f", transmitter.downlink_high / 1e6));

        long uplinkRange = transmitter.uplink_high - transmitter.uplink_low;
        long downlinkRange = transmitter.downlink_high - transmitter.downlink_low;

        // One seek bar step is 1 kHz, so an uplink of 145800000 to 145990000 Hz (range 190000)
        // gives a max of 190; any part below 1 kHz is dropped, and a zero or negative range gives
        // max 0.
        holder.uplinkSeekBar.setMax(uplinkRange > 0 ? (int) (uplinkRange / 1000L) : 0);
        holder.downlinkSeekBar.setMax(downlinkRange > 0 ? (int) (downlinkRange / 1000L) : 0);

        // A saved uplink is reused only when it is nonzero and inside the range; otherwise the
        // midpoint is used, so a low of 145800000 with range 190000 starts at 145895000, which is
        // progress 95.
        long initialUplink = transmitter.userSelectedUplink != 0 && transmitter.userSelectedUplink >= transmitter.uplink_low && transmitter.userSelectedUplink <= transmitter.uplink_high ? transmitter.userSelectedUplink : transmitter.uplink_low + (uplinkRange > 0 ? uplinkRange / 2 : 0);
        if (uplinkRange > 0) holder.uplinkSeekBar.setProgress((int) ((initialUplink - transmitter.uplink_low) / 1000L)); else holder.uplinkSeekBar.setProgress(0);

        holder.uplinkSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls arrive with fromUser false and are ignored, as
                // are events while the downlink handler is running; progress is turned back into
                // Hz from the low edge.
                if (fromUser && !isDownlinkUpdating) {
                    isUplinkUpdating = true;
                    long newUplink = transmitter.uplink_low + (long) progress * 1000L;
                    updateExtendedDisplays(holder, transmitter, newUplink, true);
                    isUplinkUpdating = false;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { requestDisallowInterceptTouchEventOnScrollableParents(holder.itemView, true); }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { requestDisallowInterceptTouchEventOnScrollableParents(holder.itemView, false); }
        });

        holder.downlinkSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the uplink listener, with the downlink bar acting as the driver.
                if (fromUser && !isUplinkUpdating) {
                    isDownlinkUpdating = true;
                    long newDownlink = transmitter.downlink_low + (long) progress * 1000L;
                    updateExtendedDisplays(holder, transmitter, newDownlink, false);
                    isDownlinkUpdating = false;
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { requestDisallowInterceptTouchEventOnScrollableParents(holder.itemView, true); }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { requestDisallowInterceptTouchEventOnScrollableParents(holder.itemView, false); }
        });

        // Each button moves the bar one 1 kHz step and then reads the clamped progress back, so
        // the frequency passed on always matches the bar position, even at either end.
        holder.uplinkMinusButton.setOnClickListener(v -> { adjustSeekBar(holder.uplinkSeekBar, -1); updateExtendedDisplays(holder, transmitter, transmitter.uplink_low + ((long) holder.uplinkSeekBar.getProgress() * 1000L), true); });
        holder.uplinkPlusButton.setOnClickListener(v -> { adjustSeekBar(holder.uplinkSeekBar, 1); updateExtendedDisplays(holder, transmitter, transmitter.uplink_low + ((long) holder.uplinkSeekBar.getProgress() * 1000L), true); });
        holder.downlinkMinusButton.setOnClickListener(v -> { adjustSeekBar(holder.downlinkSeekBar, -1); updateExtendedDisplays(holder, transmitter, transmitter.downlink_low + ((long) holder.downlinkSeekBar.getProgress() * 1000L), false); });
        holder.downlinkPlusButton.setOnClickListener(v -> { adjustSeekBar(holder.downlinkSeekBar, 1); updateExtendedDisplays(holder, transmitter, transmitter.downlink_low + ((long) holder.downlinkSeekBar.getProgress() * 1000L), false); });

        // The first render always uses the uplink as driver, so the downlink bar is derived from
        // the uplink value and any saved userSelectedDownlink is recalculated.
        updateExtendedDisplays(holder, transmitter, initialUplink, true);
    }

    private void bindSingleView(SingleFreqCardViewHolder holder, final SatnogsTransmitter transmitter) {
        // A low frequency of 0 is treated as absent, and its value and label are hidden; high
        // frequencies are never shown on this card.
        if (transmitter.uplink_low != 0) { holder.uplinkLow.setText(formatFrequencyWithDoppler(transmitter.uplink_low, transmitter.uplink_low_d, dopplerFormat)); holder.card_txtUplinkLow.setText(R.string.uplink); holder.uplinkLow.setVisibility(View.VISIBLE); holder.card_txtUplinkLow.setVisibility(View.VISIBLE); } else { holder.uplinkLow.setVisibility(View.GONE); holder.card_txtUplinkLow.setVisibility(View.GONE); }
        holder.uplinkHigh.setVisibility(View.GONE); holder.card_txtUplinkHigh.setVisibility(View.GONE);
        if (transmitter.downlink_low != 0) { holder.downlinkLow.setText(formatFrequencyWithDoppler(transmitter.downlink_low, transmitter.downlink_low_d, dopplerFormat)); holder.card_txtDownlinkLow.setText(R.string.downlink); holder.downlinkLow.setVisibility(View.VISIBLE); holder.card_txtDownlinkLow.setVisibility(View.VISIBLE); } else { holder.downlinkLow.setVisibility(View.GONE); holder.card_txtDownlinkLow.setVisibility(View.GONE); }
        holder.downlinkHigh.setVisibility(View.GONE); holder.card_txtDownlinkHigh.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string for frequency 0. In format 0, freq 437800000 with shift -9500 gives
     * 437.800 and a second line of -9.50 with the unit strings. Otherwise it gives the sum,
     * 437790500, grouped with spaces as 437 790 500.
     */
    private String formatFrequencyWithDoppler(long freq, long freqD, int dopplerFormat) {
        if (freq == 0) return "";
        if (dopplerFormat == 0) {
            return String.format(this.locale, "%.3f %s\n%s%.2f %s", freq / 1e6, context.getString(R.string.mhz), freqD >= 0 ? "+" : "", freqD / 1e3, context.getString(R.string.khz));
        } else {
            // The US formatter is taken and its grouping separator is replaced by a space; the
            // argument is a long, so no decimal separator appears.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(freq + freqD) + " " + context.getString(R.string.hz);
        }
    }

    private String formatSelectedFrequencyDisplay(long originalFreq, long dopplerCorrectedFreq, int dopplerFormatSetting) {
        // Returns this fixed text instead of throwing if it is called before setContext has
        // supplied the context and locale.
        if (this.context == null || this.locale == null) return "Context/Locale not set";
        String originalPart = String.format(this.locale, "%.3f %s", originalFreq / 1e6, context.getString(R.string.mhz));
        String correctedPartString;
        // Despite the name, this is the corrected frequency: the original plus the signed shift,
        // so a negative shift lowers it.
        long frequencyIncrease = originalFreq + dopplerCorrectedFreq;
        if (dopplerFormatSetting == 0) {
            // Showing Doppler effect in kHz
            String dopplerEffect = String.format(this.locale, "%s%.2f %s", dopplerCorrectedFreq >= 0 ? "+" : "", dopplerCorrectedFreq / 1e3, context.getString(R.string.khz));
            correctedPartString = String.format(this.locale, "%.3f %s", (frequencyIncrease) / 1e6, context.getString(R.string.mhz));
            return originalPart + "    " + dopplerEffect + "  =  " + correctedPartString;
        } else {
            // Showing Doppler effect in Hz
            String dopplerEffect = String.format(this.locale, "%s%d %s", dopplerCorrectedFreq >= 0 ? "+" : "", dopplerCorrectedFreq, context.getString(R.string.hz));
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            formatter.setDecimalFormatSymbols(symbols);
            correctedPartString = formatter.format(frequencyIncrease) + " " + context.getString(R.string.hz);
            return originalPart + "    " + dopplerEffect + "  =  " + correctedPartString;
        }
    }

    /**
     * Clamps the driving frequency to its band and maps it onto the other band in reverse: the
     * fraction above the uplink low becomes the same fraction below the downlink high. With uplink
     * 145800000 to 145990000, downlink 435800000 to 435900000 and uplink 145895000, the ratio is
     * 0.5, so the downlink is 435850000 and its progress is 50.
     */
    private void updateExtendedDisplays(ExtendedFreqCardViewHolder holder, SatnogsTransmitter transmitter, long updatedFreq, boolean changedSeekbarIsUplink) {
        long effectiveUplink = transmitter.uplink_low;
        long effectiveDownlink = transmitter.downlink_low;

        long uplinkOffset = transmitter.uplink_high - transmitter.uplink_low;
        long downlinkOffset = transmitter.downlink_high - transmitter.downlink_low;

        // If either range is zero or negative, there is no mapping: both bars return to 0 and the
        // selection falls back to the two low frequencies.
        if (uplinkOffset > 0 && downlinkOffset > 0) {
            if (changedSeekbarIsUplink) {
                long freqUp = updatedFreq;
                if (freqUp < transmitter.uplink_low) freqUp = transmitter.uplink_low;
                if (freqUp > transmitter.uplink_high) freqUp = transmitter.uplink_high;
                effectiveUplink = freqUp;

                double ratioUp = (double) (freqUp - transmitter.uplink_low) / uplinkOffset;
                // The cast truncates toward zero, so the derived downlink can be up to 1 Hz above
                // the exact value.
                effectiveDownlink = transmitter.downlink_high - (long) (ratioUp * downlinkOffset);

                if (!isDownlinkUpdating) holder.downlinkSeekBar.setProgress((int) ((effectiveDownlink - transmitter.downlink_low) / 1000L));
            } else {
                // Seekbar was downlink
                long freqDown = updatedFreq;
                if (freqDown < transmitter.downlink_low) freqDown = transmitter.downlink_low;
                if (freqDown > transmitter.downlink_high) freqDown = transmitter.downlink_high;
                effectiveDownlink = freqDown;

                double ratioDown = (double) (freqDown - transmitter.downlink_low) / downlinkOffset;
                effectiveUplink = transmitter.uplink_high - (long) (ratioDown * uplinkOffset);

                if (!isUplinkUpdating) holder.uplinkSeekBar.setProgress((int) ((effectiveUplink - transmitter.uplink_low) / 1000L));
            }
        } else {
            if (!isUplinkUpdating) holder.uplinkSeekBar.setProgress(0);
            if (!isDownlinkUpdating) holder.downlinkSeekBar.setProgress(0);
        }

        // Stored on the item so a later rebind, such as after notifyDataSetChanged, restores the
        // uplink the user chose.
        transmitter.userSelectedUplink = effectiveUplink;
        transmitter.userSelectedDownlink = effectiveDownlink;

        // The uplink uses the negated range rate and the downlink uses the range rate as given,
        // the same signs that setRangeRate uses.
        long selectedUplinkDoppler = getDopplerShiftedFreq(-transmitter.rangeRate, effectiveUplink);
        long selectedDownlinkDoppler = getDopplerShiftedFreq(transmitter.rangeRate, effectiveDownlink);

        holder.uplinkSelectedDisplay.setText(formatSelectedFrequencyDisplay(effectiveUplink, selectedUplinkDoppler, dopplerFormat));
        holder.downlinkSelectedDisplay.setText(formatSelectedFrequencyDisplay(effectiveDownlink, selectedDownlinkDoppler, dopplerFormat));
    }

    @Override
    public int getItemCount() { return list.size(); }

    @Override
    public int getItemViewType(int position) {
        SatnogsTransmitter item = list.get(position);
        boolean uplinkAvailable = item.uplink_high != 0 && item.uplink_low != item.uplink_high;
        boolean downlinkAvailable = item.downlink_high != 0 && item.downlink_low != item.downlink_high;

        if (uplinkAvailable && downlinkAvailable) {
            return VIEW_TYPE_EXTENDED;
        }
        return VIEW_TYPE_SINGLE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SatnogsTransmitter transmitter = list.get(position);

        // Covers binds that happen before setContext has computed a locale; after that, getLocale
        // still falls back to US when context is null.
        if (this.locale == null) this.locale = getLocale();

        ImageView pinTransmitterImageView;
        TextView transmitterNameTextView;

        // The view type recorded when the holder was created decides the cast, matching the layout
        // that onCreateViewHolder inflated.
        if (holder.getItemViewType() == VIEW_TYPE_EXTENDED) {
            ExtendedFreqCardViewHolder extendedHolder = (ExtendedFreqCardViewHolder) holder;
            pinTransmitterImageView = extendedHolder.pin_transmitter;
            transmitterNameTextView = extendedHolder.transmitterName;
            bindExtendedView(extendedHolder, transmitter);
        } else {
            SingleFreqCardViewHolder singleHolder = (SingleFreqCardViewHolder) holder;
            pinTransmitterImageView = singleHolder.pin_transmitter;
            transmitterNameTextView = singleHolder.transmitterName;
            bindSingleView(singleHolder, transmitter);
        }

        if (transmitterNameTextView != null) {
            transmitterNameTextView.setText(transmitter.description);
        }

        if (pinTransmitterImageView != null) {
            // The pin state is read from GlobalData on each bind and is set when the stored string
            // contains the uuid text anywhere.
            transmitterFavs = GlobalData.getFavoriteTransmitters();
            if (transmitterFavs != null && transmitterFavs.contains(String.valueOf(transmitter.uuid))) {
                pinTransmitterImageView.setImageResource(R.drawable.ic_push_pin_closed);
            } else {
                pinTransmitterImageView.setImageResource(R.drawable.ic_push_pin_open);
            }

            // Each click reads the preference again and toggles the pin. Removing splits on commas
            // and rebuilds the list without matching entries, so a,b,c without b becomes a,c.
            // Adding appends the uuid with a comma only if the list is not empty.
            pinTransmitterImageView.setOnClickListener(v -> {
                SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                String favs = sp.getString(PREF_TRANSMITTER_FAVS, "");
                String newFavs;

                if (favs.contains(String.valueOf(transmitter.uuid))) {
                    String[] parts = favs.split(",");
                    newFavs = "";
                    for (String uuid : parts) {
                        if (!uuid.equals(String.valueOf(transmitter.uuid))) {
                            if (newFavs.length() > 0) newFavs += ",";
                            newFavs += (uuid);
                        }
                    }
                    ((ImageView) v).setImageResource(R.drawable.ic_push_pin_open);
                } else {
                    if (favs.length() > 0) {
                        favs += ",";
                    }
                    newFavs = favs + transmitter.uuid;
                    ((ImageView) v).setImageResource(R.drawable.ic_push_pin_closed);
                }
                edit.putString(PREF_TRANSMITTER_FAVS, newFavs);
                // apply writes to disk in the background; updating GlobalData right after lets
                // later binds see the change at once.
                edit.apply();
                GlobalData.setFavoriteTransmitters(newFavs);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder creation reloads the favorites from preferences into GlobalData, so context
        // must already be set or this throws.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        transmitterFavs = sp.getString(PREF_TRANSMITTER_FAVS, "");
        GlobalData.setFavoriteTransmitters(transmitterFavs);

        if (viewType == VIEW_TYPE_EXTENDED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freq_card_extended, parent, false);
            return new ExtendedFreqCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freq_card, parent, false);
            return new SingleFreqCardViewHolder(view);
        }
    }

    /**
     * Also refreshes the locale, so number formats follow the configuration of the new context.
     */
    public void setContext(Context context) { this.context = context; this.locale = getLocale(); }
    /**
     * Returns only the shift, freq times rr over c (c in m/s, so rr is in m/s), truncated toward
     * zero; for example rr 7000 at 437800000 Hz gives 10222.
     */
    private long getDopplerShiftedFreq(double rr, long freq) { return (long) (freq * (rr / 2.99792458E08)); }

    public void setRangeRate(double newRangeRate) {
        // Every item gets the new range rate; a band edge of 0 keeps its previous shift field.
        // notifyDataSetChanged then rebinds all cards, and extended cards recompute their shifts
        // from rangeRate.
        for (SatnogsTransmitter t : this.list) {
            t.rangeRate = newRangeRate;
            if (t.downlink_high != 0) t.downlink_high_d = getDopplerShiftedFreq(newRangeRate, t.downlink_high);
            if (t.downlink_low != 0) t.downlink_low_d = getDopplerShiftedFreq(newRangeRate, t.downlink_low);
            if (t.uplink_high != 0) t.uplink_high_d = getDopplerShiftedFreq(-newRangeRate, t.uplink_high);
            if (t.uplink_low != 0) t.uplink_low_d = getDopplerShiftedFreq(-newRangeRate, t.uplink_low);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every card so both formatters use the new mode.
     */
    public void setDopplerFormat(int format) { this.dopplerFormat = format; notifyDataSetChanged(); }

    /**
     * Takes the first configured locale on API 24 and above and the older single locale field
     * below that, with US used when there is no context or the lookup fails.
     */
    private Locale getLocale() {
        if (context != null) {
            try {
                Configuration configuration = context.getResources().getConfiguration();
                return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        ? configuration.getLocales().get(0)
                        : configuration.locale;
            } catch (IllegalStateException e) {
                Log.e("FreqCardAdapter", "Error getting locale", e);
                return Locale.US;
            }
        }
        return Locale.US;
    }

    /**
     * Walks every ancestor up to the root, not just the nearest one, so nested RecyclerView and
     * ViewPager parents all get the same disallow flag.
     */
    private void requestDisallowInterceptTouchEventOnScrollableParents(View view, boolean disallowIntercept) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof androidx.recyclerview.widget.RecyclerView || parent instanceof androidx.viewpager.widget.ViewPager) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            parent = parent.getParent();
        }
    }
}
