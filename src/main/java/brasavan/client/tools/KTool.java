/*
 * Defines what a panel tool must do: attach to a panel and detach from it, paint its transient
 * state, and give its name and icon.
 */
package brasavan.client.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

import brasavan.client.KClient;
import brasavan.client.KColorPanel;

public interface KTool
{
 void start(KClient client, Container panel);
 void stop(Container panel );
 void Draw(Graphics g);
 void setColorPanel(KColorPanel c);
 String getToolName();
 String getImageName();
 Image getImage(Component component);
}
