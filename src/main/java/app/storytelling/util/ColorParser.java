/*
 * Turns CSS-style color strings into packed ARGB ints: rgb(), rgba(), #-hex with 3, 4, 6 or 8
 * digits, and otherwise whatever Color.parseColor accepts. parseColor tries the formats in a fixed
 * order and hands the regex match to one private helper per format. Every failure path ends in
 * Color.BLACK rather than an exception, so callers cannot tell a bad string from real black.
 */
package app.storytelling.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class implementing methods to parse css colors.
 */
public final class ColorParser {

  private static final Logger LOG = LoggerFactory.getLogger(ColorParser.class);

  private ColorParser() {
  }

  private static final Pattern RGB_PATTERN =
      Pattern.compile("^rgb\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)$");
  private static final Pattern RGBA_PATTERN = Pattern
      .compile("rgba\\((\\d{1,3})[,\\s]+(\\d{1,3})[,\\s]+(\\d{1,3})[,\\s]+(?:([01](?:.\\d+)?)\\))");
  private static final Pattern HEX_PATTERN = Pattern
      .compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{4}|[A-Fa-f0-9]{3})$");
  private static final Pattern HEX6_PATTERN = Pattern
      .compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
  private static final Pattern HEX3_PATTERN =
      Pattern.compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");
  private static final Pattern HEX8_PATTERN = Pattern
      .compile("^#([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})([A-Fa-f0-9]{2})$");
  private static final Pattern HEX4_PATTERN = Pattern
      .compile("^#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])$");

  /**
   * Parses a string representing a color.
   *
   * @param input color as string
   * @return color as integer
   */
  public static int parseColor(final String input) {
    // Null and empty strings both land here.
    if (TextUtils.isEmpty(input)) {
      LOG.warn("parseColor with null value");
      return Color.BLACK;
    }
    // All matchers are built up front, though only the branch taken uses its own matcher.
    Matcher rgbMatcher = RGB_PATTERN.matcher(input);
    Matcher rgbaMatcher = RGBA_PATTERN.matcher(input);
    Matcher hexMatcher8 = HEX8_PATTERN.matcher(input);
    Matcher hexMatcher6 = HEX6_PATTERN.matcher(input);
    Matcher hexMatcher4 = HEX4_PATTERN.matcher(input);
    Matcher hexMatcher3 = HEX3_PATTERN.matcher(input);
    // rgb() is tested before rgba(); an "rgba(" string cannot match the rgb pattern, so the order
    // does not hide it.
    if (rgbMatcher.matches()) {
      return parseRgbFunction(rgbMatcher);
    } else if (rgbaMatcher.matches()) {
      return parseRgbaFunction(rgbaMatcher);
    } else if (HEX_PATTERN.matcher(input).matches()) {
      if (hexMatcher8.matches()) {
        return parseHexArgb(hexMatcher8);
      } else if (hexMatcher6.matches()) {
        return parseHexRgb(hexMatcher6);
      } else if (hexMatcher4.matches()) {
        return parseShortHexArgb(hexMatcher4);
      } else if (hexMatcher3.matches()) {
        return parseShortHexRgb(hexMatcher3);
      } else {
        return Color.BLACK;
      }
    } else {
      try {
        // Fallback for named colors and any other form the platform parser knows; its
        // IllegalArgumentException is caught and logged.
        return Color.parseColor(input);
      } catch (IllegalArgumentException ex) {
        LOG.warn("Could not parse color: {}", input, ex.getMessage());
        return Color.BLACK;
      }
    }
  }

  private static int parseHexRgb(MatchResult matcher) {
    return Color.rgb(Integer.parseInt(matcher.group(1), 16), Integer.parseInt(matcher.group(2), 16),
        Integer.parseInt(matcher.group(3), 16));
  }

  /**
   * Alpha is the last pair, not the first: #ff000080 gives argb(128, 255, 0, 0), which is
   * half-transparent red.
   */
  private static int parseHexArgb(MatchResult matcher) {
    return Color.argb(Integer.parseInt(matcher.group(4), 16), Integer.parseInt(matcher.group(1), 16),
        Integer.parseInt(matcher.group(2), 16), Integer.parseInt(matcher.group(3), 16));
  }

  /**
   * Decimal components go straight to Color.rgb; the regex allows up to three digits for each one.
   */
  private static int parseRgbFunction(MatchResult matcher) {
    Integer r = Integer.valueOf(matcher.group(1));
    Integer g = Integer.valueOf(matcher.group(2));
    Integer b = Integer.valueOf(matcher.group(3));
    return Color.rgb(r, g, b);
  }

  private static int parseRgbaFunction(MatchResult matcher) {
    Integer r = Integer.valueOf(matcher.group(1));
    Integer g = Integer.valueOf(matcher.group(2));
    Integer b = Integer.valueOf(matcher.group(3));
    // Alpha is a 0..1 fraction scaled to 0..255 and truncated: 0.5 gives 127 and 1 gives 255.
    int a = (int) (Float.valueOf(matcher.group(4)) * 255);
    return Color.argb(a, r, g, b);
  }

  /**
   * Each digit is doubled, CSS-style: #f80 becomes ff, 88, 00, that is rgb(255, 136, 0).
   */
  private static int parseShortHexRgb(MatchResult matcher) {
    String r = matcher.group(1);
    String g = matcher.group(2);
    String b = matcher.group(3);
    return Color.rgb(Integer.parseInt(String.format("%s%s", r, r), 16),
        Integer.parseInt(String.format("%s%s", g, g), 16),
        Integer.parseInt(String.format("%s%s", b, b), 16));
  }

  private static int parseShortHexArgb(MatchResult matcher) {
    // As with eight digits, alpha is the fourth digit: #f008 gives argb(0x88, 0xff, 0, 0).
    String a = matcher.group(4);
    String r = matcher.group(1);
    String g = matcher.group(2);
    String b = matcher.group(3);
    return Color.argb(Integer.parseInt(String.format("%s%s", a, a), 16),
        Integer.parseInt(String.format("%s%s", r, r), 16),
        Integer.parseInt(String.format("%s%s", g, g), 16),
        Integer.parseInt(String.format("%s%s", b, b), 16));
  }

}
