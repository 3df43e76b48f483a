/*
 * Base for discoverers that find cameras by UDP broadcast; a subclass supplies the port, the
 * request bytes and the parsing of a reply in toCamera. discover binds a socket to that port for
 * the current Wi-Fi network and sends the request five times. It listens on its own thread until
 * two seconds after the sends finish. Replies that are not from this device and are longer than
 * the request are parsed on the ARP scheduler, and null results are dropped. SocketAndNetwork
 * closes the socket once, whether the receiver or the disposer of using asks first.
 */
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

public abstract class BroadcastCameraFinder implements CameraDiscoverer {
  @Override
  public rx.Observable<DiscoveredCamera> discover() {
    rx.Observable observable = rx.Observable.using(new rx.functions.Func0() {
      @Override
      public final BroadcastCameraFinder.SocketAndNetwork call() {
        // The resource is acquired per subscription, so each subscriber to discover gets its own
        // socket and its own snapshot of the Wi-Fi state.
        NetworkState state = BroadcastCameraFinder.this
            .getNetworkStateManager()
            .getNetworkState();
        // Any state other than a Wi-Fi connection counts as none, which fails the subscription
        // before any socket is opened.
        if(!(state instanceof Wifi)) {
          state = null;
        }

        Wifi wifiState = (Wifi)state;
        if(wifiState == null) {
          throw new RuntimeException("WiFi connection has disappeared");
        } else {
          try {
            // The socket binds to the same port the request is sent to, so replies aimed at that
            // port arrive here; a failed bind is wrapped and errors the stream.
            DatagramSocket socket = BroadcastCameraFinder.this.bindSocket(BroadcastCameraFinder.this.getPort());
            return new BroadcastCameraFinder.SocketAndNetwork(socket, wifiState);
          } catch (SocketException e) {
            throw new RuntimeException(e);
          }
        }
      }
    }, new rx.functions.Func1() {
      @Override
      public Object call(Object o) {
        return call((BroadcastCameraFinder.SocketAndNetwork) o);
      }

      public final rx.Observable call(final BroadcastCameraFinder.SocketAndNetwork socketAndNetwork) {
        rx.Observable res;
        try {
          final BroadcastCameraFinder outer = BroadcastCameraFinder.this;
          final DatagramSocket socket = socketAndNetwork.component1();
          final Wifi wifi = socketAndNetwork.component2();
          final DatagramPacket packet = outer.createPacket(wifi);
          // This overrides the subnet broadcast address set by buildPacket, so requests go to the
          // discovery address set in discovery.properties.
          packet.setAddress(InetAddress.getByName(new app.discovery.DiscoveryConfig.PropertiesDiscoveryConfig(outer.getNetworkStateManager().getApplication()).getDiscoveryAddress()));

          // The send stream emits no items, only completion or error, and merging it forwards its
          // error. In the takeUntil below, defaultIfEmpty turns its completion into one null item,
          // which ends the whole result 2000 ms later.
          final rx.observables.ConnectableObservable<DataAndNetwork> responses = outer.sendBroadcastPackets(socket, packet);

          // start sending once the receiver is subscribed; stop 2 s after sending has finished
          res = rx.Observable.merge(responses, outer.receiveResponses(socketAndNetwork, packet).doOnSubscribe(new rx.functions.Action0() {
            @Override
            public final void call() {
              responses.connect();
            }
          }))
              .takeUntil(responses.defaultIfEmpty((DataAndNetwork) null).delay(2000, TimeUnit.MILLISECONDS));
        } catch (Throwable thrown) {
          // Rethrows any exception without wrapping, including checked ones such as
          // UnknownHostException from getByName; the generic cast in sneakyThrow is erased, so the
          // original throwable escapes.
          throw sneakyThrow(thrown);
        }

        return res;
      }

      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }, new rx.functions.Action1() {
      @Override
      public void call(Object o) {
        call((BroadcastCameraFinder.SocketAndNetwork) o);
      }

      public final void call(BroadcastCameraFinder.SocketAndNetwork socketAndNetwork) {
        // The disposer of using runs when the stream ends or is unsubscribed; close does nothing
        // the second time, so it is fine after the receiver has closed the socket.
        timber.log.Timber.v("Dispose: Close Socket for " + BroadcastCameraFinder.this.getName());
        socketAndNetwork.close();
      }
    });

    // Each received packet is parsed in its own inner stream, and an exception from toCamera
    // errors the stream that discover returns.
    rx.Observable inner = observable.flatMap(new rx.functions.Func1() {
      @Override
      public Object call(Object o) {
        return call((DataAndNetwork) o);
      }

      public final rx.Observable call(final DataAndNetwork dataAndNetwork) {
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
    // The socket is created unbound so the reuse option can be set before binding, which
    // DatagramSocket requires for the option to apply.
    DatagramSocket udpSocket = new DatagramSocket((SocketAddress)null);
    udpSocket.setReuseAddress(true);
    // With no address given, the socket binds the wildcard address on that port.
    InetSocketAddress address = new InetSocketAddress(port);
    udpSocket.bind(address);
    timber.log.Timber.d("Broadcast: Bind to: %s", address);
    return udpSocket;
  }

  protected final DatagramPacket buildPacket(byte[] sendData, int port, Wifi wifi) {
    InetAddress broadcastAddress = wifi.getBroadcastAddress();
    DatagramPacket packet = new DatagramPacket(sendData, sendData.length, broadcastAddress, port);
    return packet;
  }

  /** Emits an immediate tick followed by four randomly delayed ticks. */
  static final class DelayEmitter implements rx.functions.Action1<rx.Emitter<rx.Observable<Long>>> {
    public static final BroadcastCameraFinder.DelayEmitter INSTANCE = new BroadcastCameraFinder.DelayEmitter();

    @Override
    public final void call(rx.Emitter<rx.Observable<Long>> emitter) {
      Random random = new Random();
      emitter.onNext(rx.Observable.just(Long.valueOf(0L)));
      for (int i = 0; i <= 3; i++) {
        // Each timer lasts 500 to 2499 ms, and merging starts them all at once rather than in a
        // chain, so draws of 1800, 700, 2400 and 900 send at 0, 700, 900, 1800 and 2400 ms.
        emitter.onNext(rx.Observable.timer(random.nextInt(2000) + 500, TimeUnit.MILLISECONDS));
      }

      emitter.onCompleted();
    }
  }

  /**
   * Lets a subclass reject a packet by returning null from toCamera.
   */
  static final class NonNullFilter implements rx.functions.Func1 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    public final boolean isNotNull(DiscoveredCamera camera) {
      return camera != null;
    }

    @Override
    public Object call(Object o) {
      return isNotNull((DiscoveredCamera)o);
    }
  }

  protected final DatagramPacket createPacket(Wifi wifiState) {
    // Both the request bytes and the destination port come from the subclass.
    DatagramPacket packet = this.buildPacket(this.getRequestData(), this.getPort(), wifiState);
    return packet;
  }

  protected final rx.Observable<DiscoveredCamera> discoverCamera(final DataAndNetwork dataAndNetwork) {
    // fromCallable defers parsing until subscription, and subscribeOn runs it on the ARP scheduler
    // instead of the receive thread.
    rx.Observable cameras = rx.Observable.fromCallable(new Callable() {
      @Override
      public final DiscoveredCamera call() throws UnknownHostException {
        timber.log.Timber.v(BroadcastCameraFinder.this.getName() + ", Packet: " + dataAndNetwork.getData().hex());
        return toCamera(dataAndNetwork);
      }
    })
        .filter(BroadcastCameraFinder.NonNullFilter.INSTANCE)
        .cast(DiscoveredCamera.class)
        .subscribeOn(CameraDiscoverer.Companion.getArpScheduler());
    return cameras;
  }

  protected final rx.observables.ConnectableObservable<BroadcastCameraFinder.DataAndNetwork> sendBroadcastPackets(final DatagramSocket socket, final DatagramPacket packet) {
    final rx.Observable sendObservable = rx.Observable.fromCallable(new Callable() {
      @Override
      public Object call() throws IOException {
        sendPacket();
        return Unit.INSTANCE;
      }

      public final void sendPacket() throws IOException {
        // A SocketException or SocketTimeoutException while sending closes the socket, which makes
        // the blocking receive fail and ends listening; other IOExceptions reach onError.
        try {
          timber.log.Timber.d("Broadcast: Packet " + BroadcastCameraFinder.this.getName() + " to: " + packet.getAddress());
          socket.send(packet);
        } catch (SocketException e) {
          SocketUtils.closeQuietly(socket);
          timber.log.Timber.v(e, "Failed to Send Broadcast Packet for " + BroadcastCameraFinder.this.getName());
        } catch (SocketTimeoutException e) {
          SocketUtils.closeQuietly(socket);
          timber.log.Timber.v(e, "Failed to Send Broadcast Packet for " + BroadcastCameraFinder.this.getName());
        }
      }
    });

    class SendOnTick implements rx.functions.Func1 {
      public rx.Observable toObservable(Long it) {
        return sendObservable;
      }

      @Override
      public Object call(Object o) {
        return toObservable((Long) o);
      }
    }

    // Each of the five DelayEmitter ticks triggers one send. ignoreElements drops the Unit results
    // so only completion or error pass, and cast only gives the stream the element type it is
    // merged with. publish holds all sending until connect.
    rx.observables.ConnectableObservable published = rx.Observable
        .merge(rx.Observable.create(BroadcastCameraFinder.DelayEmitter.INSTANCE, rx.Emitter.BackpressureMode.BUFFER))
        .flatMap(new SendOnTick())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .ignoreElements()
        .cast(BroadcastCameraFinder.DataAndNetwork.class)
        .publish();
    return published;
  }

  protected final rx.Observable<BroadcastCameraFinder.DataAndNetwork> receiveResponses(final BroadcastCameraFinder.SocketAndNetwork socketAndNetwork, DatagramPacket broadcastPacket) {
    final DatagramSocket socket = socketAndNetwork.getSocket();
    final Wifi wifiState = socketAndNetwork.getNetworkState();
    final byte[] data = broadcastPacket.getData();
    rx.Observable responses = rx.Observable.create(new rx.functions.Action1() {
      @Override
      public void call(Object o) {
        call((rx.Emitter) o);
      }

      public final void call(final rx.Emitter subscriber) {
        // Unsubscribing closes the socket, which unblocks receive; closed is already true by then,
        // so the catch logs nothing and the loop ends with onCompleted.
        subscriber.setSubscription(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
          @Override
          public final void call() {
            socketAndNetwork.close();
          }
        }));

        try {
          // Datagrams longer than 1024 bytes are cut to that size by receive.
          byte[] byteArray = new byte[1024];
          DatagramPacket receivePacket = new DatagramPacket(byteArray, byteArray.length);
          Log.v("check for receiver", "harlow receiver " + System.currentTimeMillis());

          while(!socketAndNetwork.isClosed()) {
            try {
              // receive shrinks the packet length to each datagram's size, so the length is reset
              // before every call; without the reset, one short reply would cap every later one.
              receivePacket.setLength(byteArray.length);
              socket.receive(receivePacket);
              InetAddress sender = receivePacket.getAddress();
              // skip packets sent from this device
              if(Arrays.equals(sender.getAddress(), wifiState.getIpAddress().getAddress())) {
                continue;
              }
              okio.ByteString.Companion companion = okio.ByteString.Companion;
              byte[] packetData = receivePacket.getData();
              // Only this datagram's bytes, from offset for length, are wrapped, not the rest of
              // the buffer.
              okio.ByteString received = companion.of(packetData, receivePacket.getOffset(), receivePacket.getLength());
              subscriber.onNext(new BroadcastCameraFinder.DataAndNetwork(received, wifiState));
              continue;
            } catch (SocketException e) {
              if(!socketAndNetwork.isClosed()) {
                timber.log.Timber.w("Stop Datagram Discovery for " + BroadcastCameraFinder.this.getName() + ", SocketException: " + e.getMessage());
                SocketUtils.closeQuietly(socket);
              }
            } catch (SocketTimeoutException e) {
              if(!socketAndNetwork.isClosed()) {
                timber.log.Timber.w("Stop Datagram Discovery for " + BroadcastCameraFinder.this.getName() + ", SocketTimeoutException: " + e.getMessage());
                SocketUtils.closeQuietly(socket);
              }
            } catch (ArrayIndexOutOfBoundsException e) {
              if(!socketAndNetwork.isClosed()) {
                okio.ByteString.Companion companion = okio.ByteString.Companion;
                byte[] packetData = receivePacket.getData();
                timber.log.Timber.w("Datagram Discovery OOB by Packet: " + companion.of(Arrays.copyOf(packetData, packetData.length)).hex());
                timber.log.Timber.v(e, "ArrayIndexOutOfBoundsException thrown by Datagram Discovery for " + BroadcastCameraFinder.this.getName());
              }
            }
            // This is reached only after a caught exception, so every error ends listening, while
            // a successful receive continues above.
            break;
          }

          subscriber.onCompleted();
          return;
        } catch (IOException e) {
          // Any other IOException from receive goes to the subscriber as an error.
          rx.exceptions.Exceptions.throwOrReport(e, subscriber);
        }
      }
    }, rx.Emitter.BackpressureMode.BUFFER)
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .filter(new rx.functions.Func1() {
          // drops packets no larger than the broadcast request itself
          public final boolean isLargerThan(BroadcastCameraFinder.DataAndNetwork dataAndNetwork) {
            // data is the request payload, so with a 20-byte request only replies of 21 bytes or
            // more pass; this also drops an echo of the request.
            return dataAndNetwork.getData().size() > data.length;
          }

          @Override
          public Object call(Object o) {
            return isLargerThan((DataAndNetwork)o);
          }
        });
    return responses;
  }

  /**
   * Pairs the socket with the Wi-Fi state it was opened on, and records whether closing was asked
   * for rather than caused by a failure.
   */
  protected static final class SocketAndNetwork {
    public final void close() {
      // closed is set before the socket is closed, so a receive that fails because of this close
      // sees isClosed as true and ends without a warning.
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

  /**
   * Holds one received datagram and the Wi-Fi state it arrived on, with equality over both fields.
   */
  protected static final class DataAndNetwork {
    private final okio.ByteString data;
    private final Wifi wifi;

    public final okio.ByteString getData() {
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
      okio.ByteString data = this.data;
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

    public DataAndNetwork(okio.ByteString data, Wifi wifi) {
      this.data = data;
      this.wifi = wifi;
    }
  }

  private final NetworkStateManager networkStateManager;

  /**
   * Used both as the local bind port and as the destination port of the request.
   */
  protected abstract int getPort();

  /**
   * Its length also sets the size a reply must exceed to get through receiveResponses.
   */
  protected abstract byte[] getRequestData();

  public BroadcastCameraFinder(NetworkStateManager networkStateManager) {
    this.networkStateManager = networkStateManager;
  }

}
