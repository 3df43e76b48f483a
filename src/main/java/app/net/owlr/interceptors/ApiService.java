/*
 * Declares the Retrofit endpoints of the account backend. Each method maps to one HTTP call whose
 * path segments are filled from its long arguments and whose request object is sent as the body.
 * Results come back as RxJava 1 streams. Most endpoints sit under a user id, and device and
 * notification-channel calls also need the ids returned by earlier create calls.
 */
package app.net.owlr.interceptors;

import com.welvarel.io.models.CreateEmailNotificationChannel;
import com.welvarel.io.models.CreatePushNotificationChannel;
import com.welvarel.io.models.CreateUserPurchase;
import com.welvarel.io.models.CreateUserRequest;
import com.welvarel.io.models.CreateUserResponse;
import com.welvarel.io.models.DeviceRequest;
import com.welvarel.io.models.DeviceResponse;
import com.welvarel.io.models.LoginUserRequest;
import com.welvarel.io.models.LoginUserResponse;
import com.welvarel.io.models.NotificationChannelResponse;
import com.welvarel.io.models.NotificationMuteRequest;
import com.welvarel.io.models.PortCheckRequest;
import com.welvarel.io.models.PortCheckResponse;
import com.welvarel.io.models.UpdatePushNotificationChannel;
import com.welvarel.io.models.UserPurchases;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;

import rx.Completable;
import rx.Observable;

public interface ApiService {

  /**
   * Takes no path ids, so it can be called before the client knows a user id.
   */
  @POST(value = "/user/create")
  Observable<CreateUserResponse> createUser(@Body CreateUserRequest body);

  /**
   * Also needs no user id; the response is the point where a session starts.
   */
  @POST(value = "/user/login")
  Observable<LoginUserResponse> loginUser(@Body LoginUserRequest body);

  /**
   * The userId placeholder is filled from the long argument; the device id it yields is what the
   * later device and channel paths need.
   */
  @POST(value = "/user/{userId}/device/create")
  Observable<DeviceResponse> createDevice(
          @Path(value = "userId") long userId,
          @Body DeviceRequest body
  );

  /**
   * Uses the PUT annotation rather than POST for this update, so the same path is sent with a
   * different method.
   */
  @PUT(value = "/user/{userId}/device/{deviceId}")
  Observable<DeviceResponse> updateDevice(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Body DeviceRequest body
  );

  /**
   * Push and email creation share this path and the POST method, so only the body type passed in
   * tells the server which kind of channel to create.
   */
  @POST(value = "/user/{userId}/device/{deviceId}/notification_channel")
  Observable<NotificationChannelResponse> createPushNotificationChannel(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Body CreatePushNotificationChannel body
  );

  /**
   * Same path as push creation; only the email body type differs.
   */
  @POST(value = "/user/{userId}/device/{deviceId}/notification_channel")
  Observable<NotificationChannelResponse> createEmailNotificationChannel(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Body CreateEmailNotificationChannel body
  );

  /**
   * Push and email updates also share a path and the PATCH method, differing only in body type.
   */
  @PATCH(value = "/user/{userId}/device/{deviceId}/notification_channel/{channelId}")
  Observable<NotificationChannelResponse> updatePushNotificationChannel(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Path(value = "channelId") long channelId,
          @Body UpdatePushNotificationChannel body
  );

  /**
   * The email update sends the same body type used to create an email channel, not a separate
   * update type.
   */
  @PATCH(value = "/user/{userId}/device/{deviceId}/notification_channel/{channelId}")
  Observable<NotificationChannelResponse> updateEmailNotificationChannel(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Path(value = "channelId") long channelId,
          @Body CreateEmailNotificationChannel body
  );

  /**
   * Uses the plural notification_channels segment and no channel id, so one mute request covers
   * the device's channels and returns them as a list.
   */
  @PATCH(value = "/user/{userId}/device/{deviceId}/notification_channels/mute")
  Observable<List<NotificationChannelResponse>> muteNotificationChannels(
          @Path(value = "userId") long userId,
          @Path(value = "deviceId") long deviceId,
          @Body NotificationMuteRequest body
  );

  /**
   * Posted under the user's device collection without a device id, so it can run before a device
   * exists.
   */
  @POST(value = "/user/{userId}/device/portcheck")
  Observable<PortCheckResponse> checkPort(
          @Path(value = "userId") long userId,
          @Body PortCheckRequest body
  );

  /**
   * The only GET here; it has no body, just the user id in the path.
   */
  @GET(value = "/user/{userId}/purchases")
  Observable<UserPurchases> getUserPurchases(
          @Path(value = "userId") long userId
  );

  /**
   * Returns Completable, so callers see only success or an error and get no response body back.
   */
  @POST(value = "/user/{userId}/purchase")
  Completable createUserPurchase(
          @Path(value = "userId") long userId,
          @Body CreateUserPurchase body
  );
}
