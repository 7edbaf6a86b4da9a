/*
 * FlatBuffers table with one field, slot 0, which is a vector of offsets to
 * ConstellationPointFlatBuffer tables. Reading starts at getRootAsConstellationList and then
 * indexes the vector. Writing builds every point table first, then the vector with
 * createConstellationsVector, then this table, and finishConstellationListBuffer writes the root
 * offset.
 */
package com.obrirex.starmapview;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Flatbuffer for the ConstellationList, just a list of ConstellationPoint.
 */
public final class ConstellationListFlatBuffer extends Table {
  public static ConstellationListFlatBuffer getRootAsConstellationList(ByteBuffer _bb) { return getRootAsConstellationList(_bb, new ConstellationListFlatBuffer()); }
  /**
   * Switches the passed buffer to little-endian for good, then reads the int at its position as
   * the distance to the root table, so the table starts at position plus that value.
   */
  public static ConstellationListFlatBuffer getRootAsConstellationList(ByteBuffer _bb, ConstellationListFlatBuffer obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ConstellationListFlatBuffer __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public ConstellationPointFlatBuffer constellations(int j) { return constellations(new ConstellationPointFlatBuffer(), j); }
  /**
   * Vector data begins at __vector(o) with 4-byte entries, so j = 2 reads the entry at +8, and
   * __indirect follows its relative offset to the point table. An absent field gives null.
   */
  public ConstellationPointFlatBuffer constellations(ConstellationPointFlatBuffer obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int constellationsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void startConstellationList(FlatBufferBuilder builder) { builder.startObject(1); }
  public static void addConstellations(FlatBufferBuilder builder, int constellationsOffset) { builder.addOffset(0, constellationsOffset, 0); }
  public static void startConstellationsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endConstellationList(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }
  /**
   * The builder writes back to front, so offsets are added from last to first, which leaves
   * data[0] as element 0 when read.
   */
  public static int createConstellationsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void finishConstellationListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  public static int createConstellationList(FlatBufferBuilder builder,
      int constellationsOffset) {
    builder.startObject(1);
    ConstellationListFlatBuffer.addConstellations(builder, constellationsOffset);
    return ConstellationListFlatBuffer.endConstellationList(builder);
  }
}
