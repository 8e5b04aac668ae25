/*
 * Renders a numeric amount string as a horizontal row of per-character images and parses that
 * string back to a float. The constructor stores the cell size and text, then calls setupLayout,
 * which sets gravity and padding and then calls addCharImages. addCharImages builds one ImageView
 * per character, sizes it from cellSize with per-glyph adjustments, and fills it by decoding the
 * embedded image data that getEncodedString picks for that character. setText clears the children
 * and rebuilds them for new text, while getNumberValue reads the same text field, expands a "w"
 * unit by a factor of 10000 and may overwrite the field with the expanded form.
 */
package com.download.plugin;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class AmountTextView extends LinearLayout {

    /**
     * Side length in dip of each character cell. addCharImages converts it to pixels for every
     * glyph, so it must be assigned before setupLayout runs.
     */
    public final int cellSize;

    /**
     * The string currently shown. setText replaces it together with the views, while
     * getNumberValue may rewrite it to its expanded numeric form without rebuilding the views.
     */
    public String text;

    public AmountTextView(int cellSize, Context context, String text) {
        super(context);
        // Both fields are assigned before setupLayout because addCharImages reads cellSize and
        // builds the row from this text at once.
        this.text = text;
        this.cellSize = cellSize;
        setupLayout(context);
    }

    /**
     * Appends one ImageView per character, in order, after any existing children, so a caller that
     * rebuilds the row must remove the old views first, as setText does.
     */
    public final void addCharImages(Context context, String text) {
        int txtLen = text.length();
        for (int i = 0; i < txtLen; i++) {
            String current = String.valueOf(text.charAt(i));
            ImageView imageView = new ImageView(context);
            // Each glyph starts as a square of cellSize dip passed through
            // DisplayUtil.applyDimension, and the int cast drops any fraction.
            int chLen = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, cellSize);
            // The decimal point gets a third of the cell by integer division, so a 72 px cell
            // gives a 24 px square.
            if (current.equals(".")) {
                chLen /= 3;
            }
            LinearLayout.LayoutParams params = new LayoutParams(chLen, chLen);
            // A 2 dip gap follows every glyph except the last, so no extra space sits before the
            // right padding.
            if (i < txtLen - 1) {
                params.rightMargin = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 2);
            }
            // The "1" glyph is pulled 8 dip toward the previous glyph and the next glyph 1 dip
            // closer. These margins replace the 2 dip gap set just above rather than adding to it.
            if (current.equals("1")) {
                params.leftMargin = -(int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 8);
                params.rightMargin = -(int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 1);
            }
            // Matches both "w" and "W", the same two cases that getEncodedString and
            // getNumberValue accept.
            if (current.toLowerCase().equals("w")) {
                // The unit glyph shrinks to 90% and stays square; the product is truncated to int,
                // so 72 px becomes 64 px. Its bottom margin is then lowered by 6 dip from its
                // starting value.
                params.width *= 0.9f;
                params.height = params.width;
                params.bottomMargin -= (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 6);
            }
            imageView.setLayoutParams(params);
            // A character with no entry in getEncodedString, such as a comma or a space, passes
            // null on to DisplayUtil.decodeBase64Bitmap.
            imageView.setImageBitmap(DisplayUtil.decodeBase64Bitmap(getEncodedString(current)));
            addView(imageView);
        }
    }

    /**
     * Parses the shown amount; a "w" suffix multiplies the leading number by 10000.
     */
    public float getNumberValue() {
        try {
            // Example: "1.5W" lowercases to "1.5w", splits to "1.5", becomes 15000.0 and is stored
            // as "15000.0", which the return then parses to 15000. Because text is overwritten, a
            // later call finds no unit and parses the stored number, while the glyphs still show
            // the unit.
            if (text.contains("W") || text.contains("w")) {
                text = String.valueOf(Float.valueOf(text.toLowerCase().split("w")[0]) * 10000f);
            }
        } catch (Exception ignore) {
        }
        // If the part before the unit failed to parse, the exception was swallowed and text still
        // holds the unit, so this parse throws NumberFormatException. Plain numbers such as "12.5"
        // skip the branch and are parsed here directly.
        return Float.valueOf(text);
    }

    public final void setupLayout(Context context) {
        // Bottom gravity lines up glyphs of different heights, such as the smaller point and unit,
        // along the bottom edge of the row.
        setGravity(Gravity.BOTTOM);
        setOrientation(LinearLayout.HORIZONTAL);
        // Left and right padding are both 5 dip. The left value is computed directly with
        // TypedValue against the display metrics, the right through DisplayUtil, and no vertical
        // padding is set.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
        setPadding(padding, 0, (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 5), 0);
        // During construction this call is what turns the initial text into child views.
        addCharImages(context, text);
    }

    /**
     * Returns the Base64-encoded PNG for one character, or null if there is none.
     */
    private String getEncodedString(String data) {
        String imageDataBytes = null;
        // Lookup is by exact one-character string. Only the digits, "%", "." and the unit in
        // either case have data, and any other input leaves the result null.
        switch (data) {
            case "%":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAACwAAAAqCAYAAADI3bkcAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAKgSURBVFiFxZndldpADIWvOCnAHYQSSAekgpAO2AoCFSypADpgO2C3ArMVsKnAdAAd3Dx4zBn8M5Jsc/iefPBodD2WNdIAPBGSG5IndnMhmZPMKhuJjKcAfgGYAsgas99zBfAF4ENErj3FrgBsjcN/iMhXbLxJPGWKS3DsFTt3+MiHGHeJnjrEZiQLx/yz2H4C4I93hWpkAJaO8VuUYWdhfRcKAOB82i4OFu8kV445865JxqB98ns/U5bhY6EzzCaKn50EAKw1UQoH6Nmn4reInFvvKE+6MI5NrjDJrXFlSTKd6hTj+VDB9GWhE6NNog0tJAYRnO+Nw68oQyG5EWmCb09LR66NOMCewv52xm3EN+X+luT3cD03OgZw23qtNu8isrNOPAZ5bU5PCiu0uI2ZoCxihnKOxGYActhT2IungBpL8Gd0/Qp73O5E5OjyFF5fMUY4kFz0sXMTROdOoReSe4bswZG2Xg2p/xAm0ia71quosGJzo98XEXkzjh0f+qowa5fxMLEzh9iCjhT2CLGDuodnCPZUYe7er43GR+cQu4S9sDmKyM+a/Qz65nK21Bcq7JnCgt3eYVuRs2carATnDmeLnnZ1il6i2bN7ILkcILbCGoI3p57uoWCUwliGwlBOHrGeFNbYejksHG5oBXzMHiN3DxHvAI7heuXw0w59W2/roYqywtNoXLLis4gdpXtICa6NS34nySY0OPccgLi6hz5oXfMrAOv+7+8e2ulXHGmvpoaablIhwVBnsMxEyTzfNfno3YMi2ExXSOxhfzXWFDZGbJ8bguk7AHkzH4AA/6yqEjQOtx/WPdAXZl3M65PmvY1topcDRG+A+7+9ZgCsxcXaEQp10RnKv9csBfwV5anSR+M7YZlScmUFTtWTPov/YGNy1ThPcaoAAAAASUVORK5CYII=";
                break;
            case "0":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAEeSURBVGiB7drRTcMwFIXh/1oMkBHCBmEDGIEJGKHtBmUC2Ah1ArJBswHZ4PCQhBekSqkrnUa6n5QXP8T3JLYfbAczSQ2wB96AlvvUAwPwHhH9X6ukTtJZ23IECEkt8MX9fvVLXgqwY5vFA+wK8OyuokJXgMZdRYW2uCuo9XCj94zzs0bDLf6+6pfPY0Xf+9q1NCSdqVuFHiNiuDJAA/xU9I11DkTE2mH3z+YncQZwywBuGcAtA7hlALcM4JYB3DKAWwZwywBuGcAtA7hlALcMAOzmXeZVJDU1W/OLW2yvW+UQMhsL68+27klfmO4fbNUpJHXAt7uSKwzAU5lvfRzMxaw1AK8RMcbSounSxwfTktpZyrpsZBruJ+BzOSD8BcmieA7aMZq0AAAAAElFTkSuQmCC";
                break;
            case "1":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAABcAAAAxCAYAAAAx3zKLAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAACwSURBVFiF7dfRCcIwEMbxf8QB6gbZwI7gJo6gTuIoOoIbdITSDbrB54MRgg9Bmuah8B2EBEJ+HNzdQwIVIakDeuC7H9N5Bm77P4AIxPQw/qyu8DSGDDllQJ7N4giSeuCR0FUjSBqozLCEqwUMsGsFbx+fW+LPVnhII3wGDsAITHwG6E6D3gdA0kWVUSpodS223YrGjRs3bty4cePGjRtfBZ8q7VfxVtJV0rjgOzRIim9ThqTfGx7oXwAAAABJRU5ErkJggg==";
                break;
            case "2":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGYSURBVGiB7ZrtTcMwEIYfWwxQNggT0A0oE6BOQDdomYB2AmCCikkqJmg6AWECssHLj6RV+RKtL41jlOdfovj8XuTL3dlx1EgaAVNgCGR0kxwogIVzLt/dlTRXeswBnKQMeI3wNpvg2gMPsVUYmHq6u94PYegkKbYKCz62ACu9A8ACOHcB1GNNmGOgFhKEpAHwbpo/pgMA1vn/RQwUhvH534+cFg88GcY/NyUkFAcgaQhcHjl286kiDMQcg1YBVvogji3ASu+AhbqZMnH2g9EBVY8wsBo/gBurgd1XSNKMqqnPrEbbZJsHVsAorpQwvKQJiYoHSg/cxlZhoPC0E6ynIk+9qb9INZGVwJ1zrviWBwIMtdkTFMAb8OicK4GqGgxk2aLwX7EsoejdGNgcKBtTYSDVIN7ROxCb3oHYJOmApJmklaSJJRNHKQLrw737+jKzZOJ1Ez3tEcIzScuvIlKvRtOMgX08HSkJQvF0pCgLxQMvsUVYcKo2stYkth+0xdedzRjbSU0s8v2duQyYAFdUv9x0fbciB8Yfvoy8uTYciFgAAAAASUVORK5CYII=";
                break;
            case "3":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAEhSURBVGiB7ZrBUcNADEWfXIFLcAmhhHRAOkgH0AFxJSkBOsElbAcp4edg58DCgUEQoRm9AmS9sa3137VJmoBXYMf/ZwEaMJvZAmCS3snRfM9sZieTpOhOHOyzC7xlF2gm6QKM0Z38lIH1zU6LbWP0DEx3vvZI4jsPgKSTnFiwwAhcPDVCBQC8U3D4rUaiKIFoSiCaEogmVEDSs7fGh4VsWxlfgEdv4W8yeQv0Amfg6C16T/pHKF027gXSfd7WFIqmF0gXL3uBmXXnKw1fBpotJ/81I/CEc2xXpPRSkTK6AS8lEE0JRFMC0URnYnf+CBPYmveH+mTnxJ/IfE4MrAKZTynTT6ElvUDmR6gB+6znxA04mFkbgAN5JBrrxsPD7XebK/yop374WC6GAAAAAElFTkSuQmCC";
                break;
            case "4":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADMAAAAwCAYAAAC8NUKEAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAHaSURBVGiB7ZrRccIwEERXroAOYioIJVBKOiAlQAUZVxA6SDoIHYRUgFIBpoLNByZRnJFHsGcsPHlfMEIr7Zx1OlkADSRnJN95OXuSS3RAcklyJ+g/demHA70IRkLmEf2Jkf5DzEMRfK6TXF+Ic64G4A2k7mMNoZmV0WBdGisD/Ums4duMc85bDNboxNrWADbqGDGK1vfoRBJJ6f8qjhGlbSYawkS2Cb/pbW22zdyJel7sL9E2U4p6KZHpDWszB7G/RNvMTNTLIzIkJ9AiU3el5WsQRqYUtbzYXyY0Ey0TEhn0EQN+m5mKWr3WdimEZtQ9JqvIqJnsQ+wvM74EQLKEVpfVzXllUE6RUR8xL/Y34WTm5hc/YBeZT3UiFliZ2akTseBkphR1Bk/LAFA0BaZ6wvQGc5EpoEcli7QMHM2oBaY3mIcJBW78QBZi8ZhlkZYBm8icu+GqR415rMGR3EPPZhukrZ2yazLCeFvnXOVI0kA8B9ZjMlOPycyf92Y3zejMZFGKGOALANXQszCicsDxphl6jZbCFMAC+r62xs8N3AGAd85dv6wiuRBvm99i2kMkAHWN+ljD6LLZaPg3kytDmOnt3nMIM+p+kM0xHQBA8pHn/1VrT/K5S/cLB3Dx6wu7rw8AAAAASUVORK5CYII=";
                break;
            case "5":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADMAAAAwCAYAAAC8NUKEAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGISURBVGiB7ZrhTcJQFEbPbfxv3aAj1A1wAnADmMAZnABGcAPcAJiAMoF1gzrB5w8fWE1Q4nv2tS89SROakMt36Gu5vcUk5cASmAE5w2QLLEzSDFhHDhOCyiQVwEvsJCHIzKwGniLnCIIBpHJ0MgB3dLZRk/jTZK2dOlaKQFRXgQs2QBW45iXUwGNImQa4dUs2Ctnvb7mY55giEFYmOqNMXxll+sooc4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooc4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+sooU4YyYK0/EfJHs5S04aMDeAtY9xwvwMHMTh1H6HZm4rbOkLQFFmZWp3DOTICNpDwFGYACmKciAzBNSaZsy7xGixGG3I6v3Bxgz3BnZ1h7xwlNgZuOc1wDcwb8RX5B0lye9OkCUPsW6JOMN6NMXxll+mTsF6KEn+8G8xu8AAAAASUVORK5CYII=";
                break;
            case "6":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAFASURBVGiB7ZrBbcMwDEXfFzqAR8gI6QbpCN6gnaDZoO0G9SYZIZ0gGsEjdAP2YCdFDgUaSzBDQA/Q1fzfNi2RtJgxsx3wCmyBDfdPBnoBmNk78OYqZxlZZrYFTt5KlpKIeecvJGK8738iMzNvESUkbwGF5IdKF/qe15qMwAtWzn5l4VcU54Ak1RKzhOg50Ay40wx4U2zAzLoaQpZS4yhxAIYaYv5BlnS1YUY8C43AIOkTYho4c5T0FNkAQB/dwCG6gTG6gfgbWa2CZpzXLXRMPagyKhQ0zwWxd6XB3Qua0vjhc6AZ8KYZ8KYZ8KYZ8CZ8W6XGE9gvMWFmnU3T0SJaReZNYv3RUFUS08g+KjkBX94qChg1f0FOxBx4P6a529tze1fBmw9J+VKQm9mG399ttkxtj3tjZMrZQdIR4AcOjDjYik+nTgAAAABJRU5ErkJggg==";
                break;
            case "7":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAGJSURBVGiB7VlBccMwEFwZQSAIQiAIQoKgZlAInUIogjQI6iJwGCQMYgYug+0jTseTaWZs7dk3brr/k/ZudXuSHUhGAB8A1lgWTgC2geQRyyN/xSmQpDcLBYU3ARX/CXijwKWbF4sCwBbLTaIJXjuTTABqcZnKswcsVP80WCMPJEtqOLuR7xI4igmUnuSTSL7l5Q7nNgeexPgqhNBYEBkNklGsPq/VB3wUeBHj3/vV90ggifF7CxJZ4B+wzrOYQOlJXrXOX6s/Zw+o1vlmwiIHNLbOPuZSwNQ6ZwXJFfXmjffWn0OBDYC7BAbg4FZ9wMQ6kyf5jUjefXDVYgKlJ3nVOgdVf8omVq2zMmGRg676rahAHLLXVAokACsh3m9wASbWGT3Jq3f+UR+7pjhC6q3T9cU1i3X2Ya2Aap2vJixyYFF9kqOdy1KBJMYfQghfFkSywAe3zl3u3lZHaNHWuRarL/2lsVDgWYx/rMF1C1WBJMbLg0tNIAqxDTwfLcDPEapHHpu2i4kWHL4BKRc7Cie8/7EAAAAASUVORK5CYII=";
                break;
            case "8":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAFASURBVGiB7ZnBUcNADEWfDAU4HbgEUwHQAVQQd0A6gHSQVqgAUgHuAHcQd/A52MmRIbs7UczoHT0j6397d7RaGTOSamAD3AMtUHN99MAAbM2sPz2V1Ej60rJ4A7DZwDfQXPx75vN4I6kDOmchqdQVsPZWkUFrkg5c54b9EyZJ3iJyqLwF5FLCwBZYWQJzbBbZS2gWkoSm4nnIyu9pACA3f+wBb8KAN2HAmzAg6SEjtsvNX+ow1wPjmTENBZqoOI16Ewa8CQPeLN7AbYF37ID3xNgX4CkneYk6sDKzc4sYEC0l8A/2QBjwJgx4Ewa8CQNzNXWjxB/YpARJqo+TxhyiJ/Zm6QbGiml0v1T6iulSaqnsbb4a/PBWksAA3FVm9kmBaeGFGYBnMxtP3ZSkFnhluq9sfXT9ysi03PfA7tjG/gBO0yUh3Mkh1wAAAABJRU5ErkJggg==";
                break;
            case "9":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAFCSURBVGiB7ZrBbcMwDEUfhd7rETKCu0E6QiZJRkgmyArZoDN0gnqDaoN2A/YguUBvramCIcAH6GJAJr9Byfq0hY6q7oEjMAM77pMFqMBFRJbvq6p61nicAURVd8C7w9McwXMBrt5ZGDgW7rfef8MsqqreWVgo3glYeRh0n88+/sLUh40B29nJENu8fZvXgIiIQcAEfJjiewqAVgGW+eEXcQrwJgV4kwK8SQHepABtlnTr3Nkaf4ShqbRuwZbj9B7jkTodmTeFVgJhKbT6DUsBXr2TsCAAqvpG64mGY13EB+DmmMdmfvjZbrJn2t78+M+xJ+CEsTNoMuRWdEBj2VUAZFciBbiTArxxFdDfOybcBPTkN7fmV9avlC8EPQtJ5IMcpKV0ZwkvIHIJVfqvBhE9cQUOIlILzY1FEVGBC/C0/m7zBTavo8ua3oe5AAAAAElFTkSuQmCC";
                break;
            case ".":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAAA4AAAALCAYAAABPhbxiAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAABMSURBVCiR1dIxAQAhEMTAgIKXcP5NIAGccA7yDQKAjlTbTLeooXb3mmpTgzVOa0WdwMdZWVQPEQD1Bj0I88JlBcYFHKzntPWKnboaP3ccrtOzA76RAAAAAElFTkSuQmCC";
                break;
            case "W":
            case "w":
                imageDataBytes = "iVBORw0KGgoAAAANSUhEUgAAADQAAAAkCAYAAADGrhlwAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAJ6SURBVFiF1VndedswDDx4AncDb1BvEHWCdoRs0HYDZ4J8ncDZIMkG9AR1J5A2sDe4PpT0R1H8EUE2Te/FFi0ecARA0BJIHkj+5DpcSD6S3CIDkluSR5Jjgmck+ZjjsDy7Ak/IucfKm0McCo4cVvLcF3iOlX6NmkkkyUJ0LqsdyEenFuMGwAOAaz74UYND4qc9gGxKetiR3CV+u6v1CcC0EZEJwHfF5I+V4ynsK8dzOG8AQESeAEyVk790ciQVCY2g08a7MJWTUwaHSp7U/RpBxhd0qpy8JTkzyj/b+a6SZ8+gDVjetXXoMInI1Rd0riQAlqs4KDhiPLV1CNgMuwkSkTPqd7vPwbVmZwKWC6HaEABPkD9YgdCwxhFguRCDguMELAXV1lHYR7SCBvfF1lMtz9VmWHOE4IwrC/kGr1Gr0w1YCjIKMldH2vpxcBvBoJibDgR1h9Wvynmzc5jlWXsO9HFr8hIR9Iz0KeC94oOIXIFlygG6tPuXmJwYIC7o1xs60wPGv1gIEhETjr1zzDaEWISA/yvtZr0zJUjTj0owf4Hz1lAdUoJqTwwlGBH5BOCpM+9i4VOCps6GX+znj8686wQpT945vHq8U0feRSalIgT0q6PJPrdwMJ14o1w5Qb3q6CW4fu3EO2uoDjlBppPhMNK9eKM8b5Fys4jYVY06U4mof0lB1nCrqHMsLTrwAomSyEUIaN+RTGK8tY4WDdWhJMg0Go46bs+LLW0hGeGSoJaTdyllTQO3TlDjyTtVPw4taZdsKaUIAfqVLPUxLW/bXJL3iv/4Fxbe8lnuo4L7qBbjGf7G9a8tn5l+dxTyuleOax6MjPbe7EL9BoskzLAOY6QJAAAAAElFTkSuQmCC";
                break;
        }
        return imageDataBytes;
    }

    public final void setText(String text) {
        // Old glyphs are removed first because addCharImages only appends; without this the new
        // amount would be drawn after the old one.
        removeAllViews();
        this.text = text;
        // getContext() supplies the context because the one passed at construction is not stored.
        addCharImages(getContext(), text);
    }
}
