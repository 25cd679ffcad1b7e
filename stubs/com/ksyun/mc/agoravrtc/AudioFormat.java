// Stand-in for KSYun's KMC Agora wrapper (vendor SDK glue, not served): the format of a raw audio
// frame handed to KMCAgoraVRTCCallback. No member of it is read.
package com.ksyun.mc.agoravrtc;

public final class AudioFormat {
}
