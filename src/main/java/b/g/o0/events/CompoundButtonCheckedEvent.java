/*
 * Immutable value pairing a compound button with the checked state it reported, produced by the
 * switch listener and on subscription. Equality and hashing use both the button and the flag.
 */
package b.g.o0.events;

import android.widget.CompoundButton;

import java.util.Objects;

public final class CompoundButtonCheckedEvent {
  private final CompoundButton switchCompat;
  private final boolean checked;

  public CompoundButtonCheckedEvent(CompoundButton switchCompat, boolean checked) {
    this.switchCompat = switchCompat;
    this.checked = checked;
  }

  public final boolean getChecked() {
    return checked;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CompoundButtonCheckedEvent)) {
      return false;
    }
    CompoundButtonCheckedEvent other = (CompoundButtonCheckedEvent) o;
    // Buttons are compared with Objects.equals, so two events for a null button with the same
    // state are equal.
    return Objects.equals(switchCompat, other.switchCompat) && checked == other.checked;
  }

  @Override
  public int hashCode() {
    // For example, a button hashing to 7 that is checked gives 7*31+1 = 218, and a null button
    // that is unchecked gives 0.
    int result = (switchCompat != null ? switchCompat.hashCode() : 0) * 31;
    return result + (checked ? 1 : 0);
  }

  @Override
  public String toString() {
    return "CompoundButtonCheckedEvent(switchCompat=" + switchCompat + ", checked=" + checked + ")";
  }
}
