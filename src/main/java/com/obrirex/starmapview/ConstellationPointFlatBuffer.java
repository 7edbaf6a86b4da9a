/*
 * FlatBuffers table for one point: a constellation string in slot 0 and four doubles, ra, dec, x
 * and y, in slots 1 to 4. Readers look each field up through the vtable, at vtable offset 4 plus 2
 * per slot, and get null or 0.0 when a field is absent. Writers create the string first, then use
 * createConstellationPoint or the start, add and end calls.
 */
package com.obrirex.starmapview;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One point of a constellation figure
 */
public final class ConstellationPointFlatBuffer extends Table {
  public static ConstellationPointFlatBuffer getRootAsConstellationPoint(ByteBuffer _bb) { return getRootAsConstellationPoint(_bb, new ConstellationPointFlatBuffer()); }
  public static ConstellationPointFlatBuffer getRootAsConstellationPoint(ByteBuffer _bb, ConstellationPointFlatBuffer obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ConstellationPointFlatBuffer __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public String constellation() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer constellationAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * A double equal to the builder's 0.0 default is left out when written, so it reads back through
   * the 0.0 fallback rather than from the buffer.
   */
  public double ra() { int o = __offset(6); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double dec() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double x() { int o = __offset(10); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  public double y() { int o = __offset(12); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }

  public static void startConstellationPoint(FlatBufferBuilder builder) { builder.startObject(5); }
  public static void addConstellation(FlatBufferBuilder builder, int constellationOffset) { builder.addOffset(0, constellationOffset, 0); }
  public static void addRa(FlatBufferBuilder builder, double ra) { builder.addDouble(1, ra, 0.0); }
  public static void addDec(FlatBufferBuilder builder, double dec) { builder.addDouble(2, dec, 0.0); }
  public static void addX(FlatBufferBuilder builder, double x) { builder.addDouble(3, x, 0.0); }
  public static void addY(FlatBufferBuilder builder, double y) { builder.addDouble(4, y, 0.0); }
  public static int endConstellationPoint(FlatBufferBuilder builder) {
    int o = builder.endObject();
    return o;
  }

  /**
   * constellationOffset must come from a string built before this call, because no other object
   * may be open while this table is. The 8-byte doubles go in before the 4-byte offset, which
   * keeps padding low. Slots fix where each field is read, so the order does not change the
   * result.
   */
  public static int createConstellationPoint(FlatBufferBuilder builder,
      int constellationOffset,
      double ra,
      double dec,
      double x,
      double y) {
    builder.startObject(5);
    ConstellationPointFlatBuffer.addY(builder, y);
    ConstellationPointFlatBuffer.addX(builder, x);
    ConstellationPointFlatBuffer.addDec(builder, dec);
    ConstellationPointFlatBuffer.addRa(builder, ra);
    ConstellationPointFlatBuffer.addConstellation(builder, constellationOffset);
    return ConstellationPointFlatBuffer.endConstellationPoint(builder);
  }
}
