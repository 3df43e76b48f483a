/*
 * Holds a protobuf-lite message with three singular b_2 sub-messages (fields 1–3), one f_2
 * sub-message (field 4) and a repeated list of l messages (field 5). Callers parse it with
 * a(InputStream), which hands the shared default instance k to GeneratedMessageLite; the runtime
 * then calls dynamicMethod to create an instance, fill it from the stream and make it immutable.
 * Bit field e records which singular sub-messages were seen. The getters fall back to b_2.n() when
 * a field was never set.
 */
package com.google.firebase.remoteconfig.j;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class j_2 extends GeneratedMessageLite<j_2, j_2.a_2> implements k_2
{
  /**
   * Built lazily in GET_PARSER; it is volatile so the double-checked locking there hands other
   * threads a fully built parser.
   */
  private static volatile Parser<j_2> l_2;
  /**
   * Shared default instance: the starting point for parsing and for builders, and the result of
   * GET_DEFAULT_INSTANCE.
   */
  private static final j_2 k = new j_2();
  /**
   * Presence bits for the singular fields: 0x1 = f, 0x2 = g, 0x4 = h, 0x8 = i; the repeated j has
   * no bit.
   */
  private int e;
  private b_2 f;
  private b_2 g;
  private b_2 h;
  private f_2 i;
  /**
   * Repeated field 5; during parsing it is replaced by a mutable copy before the first append.
   */
  private Internal.ProtobufList<l> j = GeneratedMessageLite.h();
  
  static
  {
    k.f();
  }
  
  private j_2() {}
  
  public static j_2 a(InputStream stream)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.a(k, stream);
  }
  
  /**
   * The getters do not follow declaration order: i() returns field 2 (g), j() field 3 (h) and k()
   * field 1 (f).
   */
  public b_2 i()
  {
    b_2 value = g;
    return value == null ? b_2.n() : value;
  }
  
  public b_2 j()
  {
    b_2 value = h;
    return value == null ? b_2.n() : value;
  }
  
  public b_2 k()
  {
    b_2 value = f;
    return value == null ? b_2.n() : value;
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new j_2();
    case IS_INITIALIZED: 
      return k;
    case MAKE_IMMUTABLE: 
      j.C();
      return null;
    case NEW_BUILDER: 
      return new j_2.a_2();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      j_2 other = (j_2)arg1;
      // Each sub-message and the list pass through the visitor; only the merge visitor also ORs in
      // the other message's presence bits, so fields set on either side stay marked.
      f = visitor.visitMessage(f, other.f);
      g = visitor.visitMessage(g, other.g);
      h = visitor.visitMessage(h, other.h);
      i = visitor.visitMessage(i, other.i);
      j = visitor.visitList(j, other.j);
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
      // Reading goes on until a tag of 0 arrives, or until parseUnknownField declines an
      // unrecognised tag.
      while (done == 0)
      {
        try
        {
          int tag = input.q();
          if (tag != 0)
          {
            // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2); tags 18, 26, 34
            // and 42 follow the same rule for fields 2 to 5.
            if (tag == 10)
            {
              GeneratedMessageLite.Builder builder = null;
              // If field 1 was already read, the earlier value goes into a builder and the new one
              // is merged on top, so a field sent twice is combined rather than replaced.
              if ((e & 0x1) == 1) {
                builder = (b_2.a_2)f.c();
              }
              f = input.readMessage(b_2.o(), extensionRegistry);
              if (builder != null)
              {
                builder.mergeFrom(f);
                f = (b_2)builder.c();
              }
              e |= 0x1;
              continue;
            }
            if (tag == 18)
            {
              GeneratedMessageLite.Builder builder = null;
              if ((e & 0x2) == 2) {
                builder = (b_2.a_2)g.c();
              }
              g = input.readMessage(b_2.o(), extensionRegistry);
              if (builder != null)
              {
                builder.mergeFrom(g);
                g = (b_2)builder.c();
              }
              e |= 0x2;
              continue;
            }
            if (tag == 26)
            {
              GeneratedMessageLite.Builder builder = null;
              if ((e & 0x4) == 4) {
                builder = (b_2.a_2)h.c();
              }
              h = input.readMessage(b_2.o(), extensionRegistry);
              if (builder != null)
              {
                builder.mergeFrom(h);
                h = (b_2)builder.c();
              }
              e |= 0x4;
              continue;
            }
            if (tag == 34)
            {
              GeneratedMessageLite.Builder builder = null;
              if ((e & 0x8) == 8) {
                builder = (f_2.a_2)i.c();
              }
              i = input.readMessage(f_2.m(), extensionRegistry);
              if (builder != null)
              {
                builder.mergeFrom(i);
                i = (f_2)builder.c();
              }
              e |= 0x8;
              continue;
            }
            if (tag == 42)
            {
              if (!j.D()) {
                j = GeneratedMessageLite.mutableCopy(j);
              }
              // Each occurrence of tag 42 appends one element, so the entries keep their order in
              // the stream.
              j.add(input.readMessage(l.m(), extensionRegistry));
              continue;
            }
            if (parseUnknownField(tag, input)) {
              continue;
            }
          }
          done = 1;
        }
        catch (InvalidProtocolBufferException ex)
        {
          // Parse failures are rethrown unchecked and carry this partly filled message through
          // setUnfinishedMessage.
          throw new RuntimeException(ex.setUnfinishedMessage(this));
        }
        catch (IOException ex)
        {
          // Plain I/O errors are first wrapped as InvalidProtocolBufferException and then get the
          // same treatment.
          throw new RuntimeException(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
        }
      }
      break;
    }
    case GET_DEFAULT_INSTANCE: 
      // Falls through to the return of the default instance k at the end of the method.
      break;
    case GET_PARSER: 
      if (l_2 == null) {
        synchronized (j_2.class)
        {
          if (l_2 == null) {
            l_2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(k);
          }
        }
      }
      return l_2;
    default: 
      throw new UnsupportedOperationException();
    }
    return k;
  }
  
  public static final class a_2
    extends GeneratedMessageLite.Builder<j_2, j_2.a_2>
    implements k_2
  {
    private a_2()
    {
      // Every builder starts from the default instance k.
      super(j_2.k);
    }
  }
}
