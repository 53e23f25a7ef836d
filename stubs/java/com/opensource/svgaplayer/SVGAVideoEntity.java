// Stand-in for the SVGA animation player's parsed animation; the stand-in renders no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
