// Stand-in for an internal type of Lottie that the app's build renamed: the value that Lottie's value
// callback (merged by R8 into app.misc.helpers.VariantHolder kind 6) holds and hands back. Type use only.
package com.airbnb.lottie;

public interface g0_2 {
}
