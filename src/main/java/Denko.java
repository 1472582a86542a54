/*
 * Rotates a label's text by one character every 100 ms on a worker thread. The start and stop
 * buttons set or clear a shared volatile thread field, and the worker loops only while that field
 * still refers to it.
 */
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Denko extends JPanel implements Runnable {
  private JLabel label;
  /**
   * Null means no worker is running.
   */
  private volatile Thread thread = null; 
  private String msg = "0123456789ABCDEF "; 
  public Denko() {
    label = new JLabel(msg);
    add(label);
    JButton startButton = new JButton("start");
    startButton.addActionListener(event -> startThread());
    JButton stopButton = new JButton("stop");
    stopButton.addActionListener(event -> stopThread());
    setLayout(new FlowLayout());
    add(startButton);
    add(stopButton);
    startThread();
  }
  private void startThread() {
    if(thread == null) {
      thread = new Thread(this);
      thread.start();
    }
  }
  private void stopThread() {
    thread = null;     //stopの代わり
  }
  @Override
  public void run() {
    Thread thread = Thread.currentThread();
    int i = 0;
    // A stop followed by a quick start still ends the old loop, because the field then holds a
    // different thread.
    while(this.thread == thread) {
      // Rotates left by i, e.g. i=2 gives "23456789ABCDEF 01".
      String s = msg.substring(i) + msg.substring(0, i);
      // Label updates are handed to the event thread.
      SwingUtilities.invokeLater(() -> label.setText(s));
      try {
        Thread.sleep(100);
      }catch(InterruptedException e) {}
      // Wraps back to 0 after 17 steps, the length of msg.
      i = (i + 1)%msg.length();
    }
  }
  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("電光掲示板");
      frame.add(new Denko());
      frame.pack();
      frame.setVisible(true);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    });
  }
}
