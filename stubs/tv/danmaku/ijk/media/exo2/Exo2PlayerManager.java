// Stand-in for GSYVideoPlayer's ijk/Exo2 decoder choice tv.danmaku.ijk.media.exo2.Exo2PlayerManager (a name only).
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
