// Stand-in for Secure_App, the application that the launcher installs and starts.
package secureapp;

public class SecureApp {

  public static void main(String[] args) {
    System.out.println("Secure_App " + SecureApp.class.getPackage().getImplementationVersion() + " started");
  }
}
