/*
 * Drives a Denko Swing component from JUnit: each test builds one on the event thread, reads its
 * label and clicks its buttons through invokeAndWait, and polls until the scrolling text reaches
 * an expected state. After each test the stop button is clicked and the test waits until no thread
 * remains inside Denko.run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DenkoTest {
  private static final String MSG = "0123456789ABCDEF ";
  private Denko denko;
  private String text;
  @Before
  public void make() throws Exception {
    SwingUtilities.invokeAndWait(() -> denko = new Denko());
  }
  @After
  public void stop() throws Exception {
    click(2);
    waitFor(() -> running() == 0);
  }
  private String text() throws Exception {
    // The result goes through a field because the lambda cannot assign a local.
    SwingUtilities.invokeAndWait(() -> text = ((JLabel)denko.getComponent(0)).getText());
    return text;
  }
  // 1 is the start button, 2 the stop button.
  private void click(int index) throws Exception {
    SwingUtilities.invokeAndWait(() -> ((JButton)denko.getComponent(index)).doClick());
  }
  // Counts the threads inside Denko.run.
  private static long running() {
    return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
        .anyMatch(f -> f.getClassName().equals("Denko") && f.getMethodName().equals("run"))).count();
  }
  private static void waitFor(Callable<Boolean> done) throws Exception {
    for(int i = 0; !done.call(); i++) {
      // 500 tries of 20 ms give up after about ten seconds.
      assertTrue("timed out", i < 500);
      Thread.sleep(20);
    }
  }
  @Test
  public void scrollsLeftOnceMade() throws Exception {
    waitFor(() -> !text().equals(MSG));
    String s = text();
    int k = MSG.indexOf(s.charAt(0));
    // The text must be MSG rotated left by fewer than 8 places; "123456789ABCDEF 0" gives k = 1.
    assertTrue(s, k < 8 && (MSG + MSG).startsWith(s, k));
  }
  @Test
  public void stopFreezesTheText() throws Exception {
    // Clicks stop and waits for run to exit before sampling.
    stop();
    String s = text();
    Thread.sleep(500);
    assertEquals(s, text());
  }
  @Test
  public void startResumesWithoutRestarting() throws Exception {
    waitFor(() -> text().equals("89ABCDEF 01234567"));
    // start while scrolling must not restart from the beginning.
    click(1);
    for(int i = 0; i < 25; i++) {
      assertNotEquals(MSG, text());
      Thread.sleep(20);
    }
    stop();
    String s = text();
    click(1);
    waitFor(() -> !text().equals(s));
  }
}
