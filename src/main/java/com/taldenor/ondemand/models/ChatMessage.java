/*
 * Maps the ChatMessages table, which is marked deprecated, and reads a user's recent messages in
 * sending order or marks them read. The last overloads build on each other: last(user) calls
 * last(user, 1). readLast takes that message, writes Read = 1 to its row and sets the in-memory
 * flag to match. readAll marks every row of the user in one update.
 */
package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Table(name = "ChatMessages")
@Deprecated
public class ChatMessage extends TaldenorModel {

  @Column(name = "WebId")
  public Long webId;

  @Column(name = "SentAt")
  public String sentAt;

  @Column(name = "messageBody")
  public String messageBody;

  @Column(name = "SentBy")
  public String sentBy;

  @Column(name = "Source")
  public String source;

  @Column(name = "User", index = true, onDelete = Column.ForeignKeyAction.CASCADE)
  public User user;

  @Column(name = "userId")
  public long userId;

  @Column(name = "Read", index = true)
  public boolean read = false;

  public static ChatMessage findOrBuildByWebId(Long webId) {
    ChatMessage message = new  Select().from(ChatMessage.class).where("WebId = ?", webId).executeSingle();
    if(message == null) {
      message = new ChatMessage();
      message.webId = webId;
    }
    return message;
  }

  /**
   * Two messages match when their local ids are equal or, failing that, when both have a non-null,
   * equal WebId.
   */
  @Override public boolean equals(Object obj) {
    if(obj == null) return false;

    if(obj instanceof ChatMessage) {
      ChatMessage other = (ChatMessage) obj;
      if(getId().equals(other.getId())) {
        return true;
      } else {
        return webId != null && other.webId != null && webId.equals(other.webId);
      }
    }
    return false;
  }

  public static List<ChatMessage> last(com.taldenor.ondemand.models.RealmModels.UserModel user, int quantity) {
    // A null user gives an empty list rather than null, so callers can iterate without a check.
    if(user == null) return new ArrayList<>(0);
    List<ChatMessage> messages = new Select().from(ChatMessage.class)
            .where("UserId = ?", user.getId())
      .orderBy("Id DESC")
      .limit(quantity).execute();
    // The query takes the newest rows by descending Id, and reversing puts them oldest first: with
    // ids 1 to 5 and quantity 3, the rows come back as 5, 4, 3 and leave as 3, 4, 5.
    Collections.reverse(messages);
    return messages;
  }

  public static ChatMessage last(com.taldenor.ondemand.models.RealmModels.UserModel user) {
    List<ChatMessage> chatMessages = last(user, 1);
    return chatMessages.isEmpty() ? null : chatMessages.get(0);
  }

  public static ChatMessage readLast(com.taldenor.ondemand.models.RealmModels.UserModel user) {
    ChatMessage chatMessage = last(user);
    if(chatMessage != null) {
      new Update(ChatMessage.class).set("Read = 1")
              .where("Id = ?", chatMessage.getId()).execute();
      chatMessage.read = true;
    }
    return chatMessage;
  }

  public static void readAll(com.taldenor.ondemand.models.RealmModels.UserModel user) {
    if(user == null) return;

    new Update(ChatMessage.class).set("Read = 1")
            .where("UserId = ?", user.getId())
            .execute();
  }
}
