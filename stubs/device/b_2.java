// Stand-in for the card reader's CA public key record (see a_2): the controller receives and ignores it.
package device;

public class b_2 {
}
