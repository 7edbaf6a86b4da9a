package com.obrirex.starmapview;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Flatbuffer for the StarList, just a list of Star (schema: table Star { raj2000:float;
 * dej2000:float; vmag:float; sptype:string; } table StarList { stars:[Star]; } root_type StarList;).
 */
public final class StarListFlat extends Table {
  public static StarListFlat getRootAsStarList(ByteBuffer _bb, StarListFlat obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public StarListFlat __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public StarFlat stars(int j) { return stars(new StarFlat(), j); }
  public StarFlat stars(StarFlat obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int starsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
}
