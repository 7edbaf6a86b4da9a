/*
 * Reads one star's fields straight from the flatbuffer without copying them out. __init points the
 * reader at a table's position, and each getter finds its field through the table's vtable slot.
 */
package com.obrirex.starmapview;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * One star of the StarList flatbuffer (see StarListFlat for the schema).
 */
public final class StarFlat extends Table {
  public StarFlat __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * __offset gives 0 for a field absent from this table, so the number reads as 0.0f and sptype as
   * null.
   */
  public float raj2000() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float dej2000() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float vmag() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public String sptype() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
}
