package app.discovery.camera;

import android.util.Log;

import app.discovery.NetworkStateManager;
import app.discovery.SocketUtils;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.data.NetworkState;
import com.welvarel.data.NetworkState.Connected.Wifi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for UDP broadcast discovery. Subclasses supply the port, the request bytes and how a
 * reply becomes a camera.
 */
public abstract class BroadcastCameraFinder implements CameraDiscoverer {
  @Override
  public j.g_2<DiscoveredCamera> discover() {
    // The socket is bound per subscription and closed in the dispose step, so each subscriber gets
    // its own socket.
    j.g_2 observable = j.g_2.a(new j.q.o() {
      @Override
      public final BroadcastCameraFinder.SocketAndNetwork call() {
        NetworkState state = BroadcastCameraFinder.this
            .getNetworkStateManager()
            .getNetworkState();
        // Discovery needs the Wi-Fi broadcast and own address. Without Wi-Fi it fails with an
        // error instead of emitting.
        if(!(state instanceof Wifi)) {
          state = null;
        }

        Wifi wifiState = (Wifi)state;
        if(wifiState == null) {
          throw new RuntimeException("WiFi connection has disappeared");
        } else {
          try {
            DatagramSocket socket = BroadcastCameraFinder.this.bindSocket(BroadcastCameraFinder.this.getPort());
            return new BroadcastCameraFinder.SocketAndNetwork(socket, wifiState);
          } catch (SocketException e) {
            throw new RuntimeException(e);
          }
        }
      }
    }, new j.q.p() {
      @Override
      public Object a(Object o) {
        return a((BroadcastCameraFinder.SocketAndNetwork) o);
      }

      public final j.g_2 a(final BroadcastCameraFinder.SocketAndNetwork socketAndNetwork) {
        j.g_2 res;
        try {
          final BroadcastCameraFinder outer = BroadcastCameraFinder.this;
          final DatagramSocket socket = socketAndNetwork.component1();
          final Wifi wifi = socketAndNetwork.component2();
          final DatagramPacket packet = outer.createPacket(wifi);
          // This overrides the subnet broadcast address set by buildPacket, so requests go to the
          // limited broadcast address.
          packet.setAddress(InetAddress.getByName("255.255.255.255"));

          final j.s.b_2<DataAndNetwork> responses = outer.sendBroadcastPackets(socket, packet);

          // start sending once the receiver is subscribed; stop 2 s after sending has finished
          res = j.g_2.d(responses, outer.receiveResponses(socketAndNetwork, packet).c(new j.q.a_2() {
            @Override
            public final void call() {
              // Sending is held back until this point, so no reply can arrive before the receiver
              // exists.
              responses.t();
            }
          }))
              .f(responses.a((DataAndNetwork) null).b(2000, TimeUnit.MILLISECONDS));
        } catch (Throwable thrown) {
          // Rethrows checked exceptions such as UnknownHostException unchanged, without declaring
          // or wrapping them.
          throw sneakyThrow(thrown);
        }

        return res;
      }

      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }, new j.q.b_2() {
      @Override
      public void a(Object o) {
        a((BroadcastCameraFinder.SocketAndNetwork) o);
      }

      public final void a(BroadcastCameraFinder.SocketAndNetwork socketAndNetwork) {
        k.a.a_2.d("Dispose: Close Socket for " + BroadcastCameraFinder.this.getName());
        socketAndNetwork.close();
      }
    });

    j.g_2 inner = observable.g(new j.q.p() {
      @Override
      public Object a(Object o) {
        return a((DataAndNetwork) o);
      }

      public final j.g_2 a(final DataAndNetwork dataAndNetwork) {
        return discoverCamera(dataAndNetwork);
      }
    });

    return inner;
  }

  protected abstract DiscoveredCamera toCamera(BroadcastCameraFinder.DataAndNetwork dataAndNetwork)
      throws UnknownHostException;

  protected final NetworkStateManager getNetworkStateManager() {
    return this.networkStateManager;
  }

  protected final DatagramSocket bindSocket(int port) throws SocketException {
    // The socket is created unbound so SO_REUSEADDR can be set before bind. Other finders sharing
    // the same port can then coexist.
    DatagramSocket udpSocket = new DatagramSocket((SocketAddress)null);
    udpSocket.setReuseAddress(true);
    InetSocketAddress address = new InetSocketAddress(port);
    udpSocket.bind(address);
    k.a.a_2.a("Broadcast: Bind to: %s", address);
    return udpSocket;
  }

  protected final DatagramPacket buildPacket(byte[] sendData, int port, Wifi wifi) {
    InetAddress broadcastAddress = wifi.getBroadcastAddress();
    DatagramPacket packet = new DatagramPacket(sendData, sendData.length, broadcastAddress, port);
    return packet;
  }

  /** Emits an immediate tick followed by four randomly delayed ticks. */
  static final class DelayEmitter implements j.q.b_2<j.e_2<j.g_2<Long>>> {
    public static final BroadcastCameraFinder.DelayEmitter INSTANCE = new BroadcastCameraFinder.DelayEmitter();

    @Override
    public final void a(j.e_2<j.g_2<Long>> emitter) {
      Random random = new Random();
      emitter.b(j.g_2.d(Long.valueOf(0L)));
      // This sends five packets in total: one at once, then four, each delayed between 500 and
      // 2499 ms.
      for (int i = 0; i <= 3; i++) {
        emitter.b(j.g_2.e(random.nextInt(2000) + 500, TimeUnit.MILLISECONDS));
      }

      emitter.c();
    }
  }

  static final class NonNullFilter implements j.q.p {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    public final boolean isNotNull(DiscoveredCamera camera) {
      return camera != null;
    }

    @Override
    public Object a(Object o) {
      return isNotNull((DiscoveredCamera)o);
    }
  }

  protected final DatagramPacket createPacket(Wifi wifiState) {
    DatagramPacket packet = this.buildPacket(this.getRequestData(), this.getPort(), wifiState);
    return packet;
  }

  /**
   * Conversion runs on the ARP scheduler; a null camera from toCamera is dropped, not emitted.
   */
  protected final j.g_2<DiscoveredCamera> discoverCamera(final DataAndNetwork dataAndNetwork) {
    j.g_2 cameras = j.g_2.a(new Callable() {
      @Override
      public final DiscoveredCamera call() throws UnknownHostException {
        k.a.a_2.d(BroadcastCameraFinder.this.getName() + ", Packet: " + dataAndNetwork.getData().l());
        return toCamera(dataAndNetwork);
      }
    })
        .f(BroadcastCameraFinder.NonNullFilter.INSTANCE)
        .a(DiscoveredCamera.class)
        .b(CameraDiscoverer.Companion.getArpScheduler());
    return cameras;
  }

  protected final j.s.b_2<BroadcastCameraFinder.DataAndNetwork> sendBroadcastPackets(final DatagramSocket socket, final DatagramPacket packet) {
    final j.g_2 sendObservable = j.g_2.a(new Callable() {
      @Override
      public Object call() throws IOException {
        sendPacket();
        return Unit.INSTANCE;
      }

      public final void sendPacket() throws IOException {
        try {
          k.a.a_2.a("Broadcast: Packet " + BroadcastCameraFinder.this.getName() + " to: " + packet.getAddress());
          socket.send(packet);
        } catch (SocketException e) {
          SocketUtils.closeQuietly(socket);
          k.a.a_2.d(e, "Failed to Send Broadcast Packet for " + BroadcastCameraFinder.this.getName());
        } catch (SocketTimeoutException e) {
          SocketUtils.closeQuietly(socket);
          k.a.a_2.d(e, "Failed to Send Broadcast Packet for " + BroadcastCameraFinder.this.getName());
        }
      }
    });

    class SendOnTick implements j.q.p {
      public j.g_2 toObservable(Long it) {
        return sendObservable;
      }

      @Override
      public Object a(Object o) {
        return toObservable((Long) o);
      }
    }

    // Each tick triggers one send. The result is published and does nothing until connected by the
    // caller.
    j.s.b_2 published = j.g_2
        .g(j.g_2.a(BroadcastCameraFinder.DelayEmitter.INSTANCE, j.e_2.a_2.BUFFER))
        .g(new SendOnTick())
        .b(j.v.a_2.d())
        .h()
        .a(BroadcastCameraFinder.DataAndNetwork.class)
        .l();
    return published;
  }

  protected final j.g_2<BroadcastCameraFinder.DataAndNetwork> receiveResponses(final BroadcastCameraFinder.SocketAndNetwork socketAndNetwork, DatagramPacket broadcastPacket) {
    final DatagramSocket socket = socketAndNetwork.getSocket();
    final Wifi wifiState = socketAndNetwork.getNetworkState();
    final byte[] data = broadcastPacket.getData();
    j.g_2 responses = j.g_2.a(new j.q.b_2() {
      @Override
      public void a(Object o) {
        a((j.e_2) o);
      }

      public final void a(final j.e_2 subscriber) {
        // Unsubscribing closes the socket, which unblocks receive() and ends the loop.
        subscriber.a(j.x.e_2.a(new j.q.a_2() {
          @Override
          public final void call() {
            socketAndNetwork.close();
          }
        }));

        try {
          // Replies longer than 1024 bytes are truncated. The length is reset each pass, because
          // receive() shrinks it to the last packet's size.
          byte[] byteArray = new byte[1024];
          DatagramPacket receivePacket = new DatagramPacket(byteArray, byteArray.length);
          Log.v("check for receiver", "harlow receiver " + System.currentTimeMillis());

          while(!socketAndNetwork.isClosed()) {
            try {
              receivePacket.setLength(byteArray.length);
              socket.receive(receivePacket);
              InetAddress sender = receivePacket.getAddress();
              // skip packets sent from this device
              if(Arrays.equals(sender.getAddress(), wifiState.getIpAddress().getAddress())) {
                continue;
              }
              h.h_2.a_2 companion = h.h_2.g;
              byte[] packetData = receivePacket.getData();
              h.h_2 received = companion.a(packetData, receivePacket.getOffset(), receivePacket.getLength());
              subscriber.b(new BroadcastCameraFinder.DataAndNetwork(received, wifiState));
              continue;
            } catch (SocketException e) {
              if(!socketAndNetwork.isClosed()) {
                k.a.a_2.e("Stop Datagram Discovery for " + BroadcastCameraFinder.this.getName() + ", SocketException: " + e.getMessage());
                SocketUtils.closeQuietly(socket);
              }
            } catch (SocketTimeoutException e) {
              if(!socketAndNetwork.isClosed()) {
                k.a.a_2.e("Stop Datagram Discovery for " + BroadcastCameraFinder.this.getName() + ", SocketTimeoutException: " + e.getMessage());
                SocketUtils.closeQuietly(socket);
              }
            } catch (ArrayIndexOutOfBoundsException e) {
              if(!socketAndNetwork.isClosed()) {
                h.h_2.a_2 companion = h.h_2.g;
                byte[] packetData = receivePacket.getData();
                k.a.a_2.e("Datagram Discovery OOB by Packet: " + companion.a(Arrays.copyOf(packetData, packetData.length)).l());
                k.a.a_2.d(e, "ArrayIndexOutOfBoundsException thrown by Datagram Discovery for " + BroadcastCameraFinder.this.getName());
              }
            }
            break;
          }

          subscriber.c();
          return;
        } catch (IOException e) {
          rx.exceptions.a_2.a(e, subscriber);
        }
      }
    }, j.e_2.a_2.BUFFER)
        .b(j.v.a_2.e())
        .f(new j.q.p() {
          // drops packets no larger than the broadcast request itself
          public final boolean isLargerThan(BroadcastCameraFinder.DataAndNetwork dataAndNetwork) {
            // Replies no longer than the request, such as echoed broadcasts, are dropped.
            return dataAndNetwork.getData().q() > data.length;
          }

          @Override
          public Object a(Object o) {
            return isLargerThan((DataAndNetwork)o);
          }
        });
    return responses;
  }

  protected static final class SocketAndNetwork {
    /**
     * Idempotent; the closed flag is set before closing, so the receive loop treats the resulting
     * SocketException as expected.
     */
    public final void close() {
      if(!this.closed) {
        this.closed = true;
        if(!this.socket.isClosed()) {
          SocketUtils.closeQuietly(this.socket);
        }

      }
    }

    public final boolean isClosed() {
      return this.closed;
    }

    public SocketAndNetwork(DatagramSocket socket, Wifi networkState) {
      this.socket = socket;
      this.wifi = networkState;
    }

    public final DatagramSocket component1() {
      return this.socket;
    }

    public final Wifi component2() {
      return this.wifi;
    }

    public final Wifi getNetworkState() {
      return this.wifi;
    }

    public final DatagramSocket getSocket() {
      return this.socket;
    }

    @Override
    public String toString() {
      return "SocketAndNetwork(socket=" + this.socket + ", networkState=" + this.wifi + ")";
    }

    @Override
    public int hashCode() {
      DatagramSocket socket = this.socket;
      int result = (socket != null ? socket.hashCode() : 0) * 31;
      Wifi wifi = this.wifi;
      return result + (wifi != null ? wifi.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
      if(this != other) {
        if(other instanceof BroadcastCameraFinder.SocketAndNetwork) {
          BroadcastCameraFinder.SocketAndNetwork that = (BroadcastCameraFinder.SocketAndNetwork)other;
          if(Intrinsics.areEqual(this.socket, that.socket) && Intrinsics.areEqual(this.wifi, that.wifi)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    private boolean closed;
    private final DatagramSocket socket;
    private final Wifi wifi;
  }

  protected static final class DataAndNetwork {
    private final h.h_2 data;
    private final Wifi wifi;

    public final h.h_2 getData() {
      return this.data;
    }

    public final Wifi getWifi() {
      return this.wifi;
    }

    @Override
    public String toString() {
      return "DataAndNetwork(data=" + this.data + ", wifi=" + this.wifi + ")";
    }

    @Override
    public int hashCode() {
      h.h_2 data = this.data;
      int result = (data != null ? data.hashCode() : 0) * 31;
      Wifi wifi = this.wifi;
      return result + (wifi != null ? wifi.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
      if(this != other) {
        if(other instanceof BroadcastCameraFinder.DataAndNetwork) {
          BroadcastCameraFinder.DataAndNetwork that = (BroadcastCameraFinder.DataAndNetwork)other;
          if(Intrinsics.areEqual(this.data, that.data) && Intrinsics.areEqual(this.wifi, that.wifi)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public DataAndNetwork(h.h_2 data, Wifi wifi) {
      this.data = data;
      this.wifi = wifi;
    }
  }

  private final NetworkStateManager networkStateManager;

  protected abstract int getPort();

  protected abstract byte[] getRequestData();

  public BroadcastCameraFinder(NetworkStateManager networkStateManager) {
    this.networkStateManager = networkStateManager;
  }

}
