/*
 * Defines a small protobuf-lite message with an int (field 1), a long (field 2) and a string
 * (field 3), each with a presence bit in e. j_2 parses its repeated entries with the parser from
 * m(), which the runtime supplies through GET_PARSER in dynamicMethod. The presence checks k(),
 * i() and j() are passed to the visitor along with the values when two messages are merged.
 */
package com.google.firebase.remoteconfig.j;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class l extends GeneratedMessageLite<l, l.a_2> implements m
{
  private static volatile Parser<l> j;
  private static final l i = new l();
  /**
   * Presence bits: 0x1 = f, 0x2 = g, 0x4 = h.
   */
  private int e;
  private int f;
  private long g;
  private String h = "";
  
  static
  {
    i.f();
  }
  
  private l() {}
  
  public static Parser<l> m()
  {
    return i.d();
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new l();
    case IS_INITIALIZED: 
      return i;
    case MAKE_IMMUTABLE: 
      return null;
    case NEW_BUILDER: 
      return new l.a_2();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      l other = (l)arg1;
      // Each visit call receives the presence flags of both sides along with both values, so a
      // merge can tell which side actually set the field.
      f = visitor.visitInt(k(), f, other.k(), other.f);
      g = visitor.visitLong(i(), g, other.i(), other.g);
      h = visitor.visitString(j(), h, other.j(), other.h);
      if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
        e |= other.e;
      }
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream input = (CodedInputStream)arg0;
      ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
      int done = 0;
      while (done == 0)
      {
        try
        {
          int tag = input.q();
          if (tag != 0)
          {
            // Tag 8 is field 1 as a varint (1 << 3 | 0); 17 is field 2 as a 64-bit fixed-width
            // value (2 << 3 | 1); 26 is field 3, length-delimited (3 << 3 | 2).
            if (tag == 8)
            {
              // The bit is set before the read here, while for field 3 the string is read first
              // and the bit set afterwards.
              e |= 0x1;
              f = input.g();
              continue;
            }
            if (tag == 17)
            {
              e |= 0x2;
              g = input.f();
              continue;
            }
            if (tag == 26)
            {
              String value = input.o();
              e |= 0x4;
              h = value;
              continue;
            }
            if (parseUnknownField(tag, input)) {
              continue;
            }
          }
          // A zero tag, or an unknown field that parseUnknownField declines, ends the loop.
          done = 1;
        }
        catch (InvalidProtocolBufferException ex)
        {
          throw new RuntimeException(ex.setUnfinishedMessage(this));
        }
        catch (IOException ex)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
        }
      }
      break;
    }
    case GET_DEFAULT_INSTANCE: 
      break;
    case GET_PARSER: 
      if (j == null) {
        synchronized (l.class)
        {
          if (j == null) {
            j = new GeneratedMessageLite.DefaultInstanceBasedParser<>(i);
          }
        }
      }
      return j;
    default: 
      throw new UnsupportedOperationException();
    }
    return i;
  }
  
  /**
   * i(), j() and k() report presence of fields 2, 3 and 1, matching the bits set while parsing.
   */
  public boolean i()
  {
    return (e & 0x2) == 2;
  }
  
  public boolean j()
  {
    return (e & 0x4) == 4;
  }
  
  public boolean k()
  {
    return (e & 0x1) == 1;
  }
  
  public static final class a_2
    extends GeneratedMessageLite.Builder<l, l.a_2>
    implements m
  {
    private a_2()
    {
      super(l.i);
    }
  }
}
