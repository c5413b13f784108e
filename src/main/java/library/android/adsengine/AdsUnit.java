/*
 * Declares AdsUnit as an empty public class with no members.
 */
package library.android.adsengine;

public class AdsUnit {
}
